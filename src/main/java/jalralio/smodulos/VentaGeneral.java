/*
 * Wraps one sales document into a single object with common fields: folio, total, date, currency,
 * status text, comment and outstanding credit balance. The document is either a plain sale
 * (ticket, sales note or remission) or one of three invoice kinds. Each constructor copies these
 * fields from its source entity and computes the balance from the linked credit records, payments
 * and active credit notes. Selection changes are sent to registered listeners. equals and hashCode
 * key on whichever source entity is set, and helper methods find the invoice linked to a plain
 * sale, or the sale behind an invoice.
 */
package jalralio.smodulos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import jalralio.smodulos.jpa.AbonoCliente;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.smodulos.jpa.CreditoClienteNotCre;
import jalralio.smodulos.jpa.Factura;
import jalralio.smodulos.jpa.Facturacbb;
import jalralio.smodulos.jpa.Facturacfdi;
import jalralio.smodulos.jpa.Moneda;
import jalralio.smodulos.jpa.Usuario;
import jalralio.smodulos.jpa.Vendedor;
import jalralio.smodulos.jpa.Venta;
import jalralio.smodulos.util.Propiedades;

public class VentaGeneral {
	private Venta venta;
	private Factura factura; 
	private Cliente cliente;
	private long folio;
	private BigDecimal total;	
	private Usuario usuario;		
	private String estado;
	private Date fecha;	
	private String documento;
	private Facturacbb facturacbb;
	/**
	 * Changed through setSeleccionado so that listeners are told of each change.
	 */
	private boolean seleccionado = false;
	public static final String PROP_SELECCIONADO = "seleccionado";		
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	private String serie;
	private Facturacfdi facturacfdi;
	private BigDecimal tipoCambio;
	private Moneda moneda;
	private BigDecimal monTotal;
	private String comentario;
	private CreditoCliente creditoCliente;	
	/**
	 * Outstanding credit balance, left null when no active credit is found.
	 */
	private BigDecimal saldo;
	
	public VentaGeneral(Venta venta, Cliente cliente, Usuario usuario){
		this.venta=venta;		
		this.cliente=cliente;
		this.usuario = usuario;
		total = venta.getTotal();
		fecha = venta.getFecha();		
		tipoCambio = venta.getMonTipoCambio();
		moneda = venta.getMoneda();
		monTotal = venta.getMonTotal();
		comentario = venta.getComentario();
		// The folio and label come from the first non-null of ticket, note or remission, in that
		// order. If none is set, folio stays 0 and documento stays null.
		if(venta.getTicket() != null) {
			this.folio = venta.getTicket().getTicId();
			this.documento = Propiedades.properties.TICKET.getSingular();			
		}else if(venta.getNota() != null) {
			this.folio = venta.getNota().getNotId();
			this.documento = Propiedades.properties.NOTA_VENTA.getSingular();
		}else if(venta.getRemision() != null) {
			this.folio = venta.getRemision().getRemId();
			this.documento = Propiedades.properties.REMISION.getSingular();			
		}
		// Status -1 gives "Cancelado" and 1 gives "Vigente". Any other value leaves estado null.
		switch(venta.getStatus()) {
		case -1: this.estado = "Cancelado";break;
		case 1: this.estado = "Vigente";break;
		}
		// Only the first credit record of the sale is used, and a balance is computed only when
		// that credit has status 1. It is the credit total minus every payment and minus each
		// credit note with status 1. For example, a total of 1000 with payments of 300 and 200 and
		// one active note of 100 gives 400.
		if (venta.getCreditoClienteList() != null && !venta.getCreditoClienteList().isEmpty()) {
			creditoCliente =  venta.getCreditoClienteList().get(0);			
			BigDecimal saldo = null;
			if(creditoCliente.getStatus() == 1) {
				saldo = creditoCliente.getTotal();
				for(AbonoCliente ac:creditoCliente.getAbonoClienteList()){
					saldo = saldo.subtract(ac.getTotal());
				}
				for(CreditoClienteNotCre ccnc:creditoCliente.getCreditoClienteNotCreList()){
					if(ccnc.getStatus() == 1){
						saldo = saldo.subtract(ccnc.getTotal());	
					}					
				}				
			}						
			// For a currency other than id 1, the balance is divided by the currency's own
			// tipoCambio, not the sale's stored monTipoCambio, and rounded half up to 2 decimals.
			// For example, 400 at a rate of 20 gives 20.00.
			if(venta.getMoneda().getMonId() != 1 && saldo != null) {
				saldo = saldo.divide(venta.getMoneda().getTipoCambio(), 2, RoundingMode.HALF_UP);
			}
			this.saldo=saldo; 
		}		
	}
	public VentaGeneral(Factura factura, Cliente cliente, Usuario usuario){
		this.cliente=cliente;
		this.factura=factura;
		this.usuario = usuario;	
		folio = factura.getFolio();
		total = factura.getTotal();
		fecha = factura.getFecha();
		documento = Propiedades.properties.FACTURA.getSingular();
		tipoCambio = factura.getMonTipoCambio();
		moneda = factura.getMoneda();
		monTotal = factura.getMonTotal();
		comentario = factura.getComentario();					
		switch(factura.getStatus()) {
		case -1: estado = "Cancelado";break;
		case 1: estado = "Vigente";break;
		}
		// The credit record is kept only when the invoice covers exactly one sale. With several
		// sales, creditoCliente stays null, but the balance below still covers all of them.
		if(factura.getVentaList() != null && factura.getVentaList().size() == 1) {
			Venta v = factura.getVentaList().get(0);
			if(v.getCreditoClienteList() !=  null && !v.getCreditoClienteList().isEmpty()) {
				creditoCliente = v.getCreditoClienteList().get(0);
			}
		}	
		// The first active credit seeds the balance and later ones are added to it; each credit's
		// payments and active notes are then subtracted. For example, two sales with active
		// credits of 500 and 300 and a payment of 100 on the first give 700.
		BigDecimal saldo = null;
		for (Venta v:factura.getVentaList()) {
			if (!v.getCreditoClienteList().isEmpty()) {
				for (CreditoCliente cc:v.getCreditoClienteList()) {
					if(cc.getStatus() == 1) {
						if(saldo  == null) {
							saldo = cc.getTotal();
						} else {
							saldo = saldo.add(cc.getTotal());
						}							
						for (AbonoCliente ac:cc.getAbonoClienteList()) {														
								saldo = saldo.subtract(ac.getTotal());							
						}
						for(CreditoClienteNotCre ccnc:cc.getCreditoClienteNotCreList()){
							if(ccnc.getStatus() == 1){
								saldo = saldo.subtract(ccnc.getTotal());	
							}					
						}				
					}
				}
			}
		}	
		if(factura.getMoneda().getMonId() != 1 && saldo != null) {
			saldo = saldo.divide(factura.getMoneda().getTipoCambio(), 2, RoundingMode.HALF_UP);
		}
		this.saldo = saldo;	
	}
	public VentaGeneral(Facturacbb facturacbb, Cliente cliente, Usuario usuario){
		this.cliente=cliente;
		this.facturacbb=facturacbb;
		this.usuario = usuario;	
		folio = facturacbb.getFolio();
		total = facturacbb.getTotal();
		fecha = facturacbb.getFecha();
		// This fixed text must match the case in getDocumentoCorto to get the short code.
		documento = "Factura CBB";
		// The series comes from the invoice's codigo entity, and the currency comes from
		// getMoneda1 rather than getMoneda.
		serie = facturacbb.getCodigo().getSerie();
		tipoCambio = facturacbb.getMonTipoCambio();
		moneda = facturacbb.getMoneda1();
		monTotal = facturacbb.getMonTotal();
		comentario = facturacbb.getComentario();
		switch(facturacbb.getStatus()) {
		case -1: estado = "Cancelado";break;
		case 1: estado = "Vigente";break;
		}
		if(facturacbb.getVentaList() != null && facturacbb.getVentaList().size() == 1) {
			Venta v = facturacbb.getVentaList().get(0);
			if(v.getCreditoClienteList() !=  null && !v.getCreditoClienteList().isEmpty()) {
				creditoCliente = v.getCreditoClienteList().get(0);
			}
		}	
		BigDecimal saldo = null;		
		for (Venta v:facturacbb.getVentaList()) {
			if (!v.getCreditoClienteList().isEmpty()) {
				for (CreditoCliente cc:v.getCreditoClienteList()) {
					if(cc.getStatus() == 1) {
						if(saldo  == null) {
							saldo = cc.getTotal();
						} else {
							saldo = saldo.add(cc.getTotal());
						}							
						for (AbonoCliente ac:cc.getAbonoClienteList()) {														
								saldo = saldo.subtract(ac.getTotal());							
						}
						for(CreditoClienteNotCre ccnc:cc.getCreditoClienteNotCreList()){
							if(ccnc.getStatus() == 1){
								saldo = saldo.subtract(ccnc.getTotal());	
							}					
						}				
					}
				}
			}
		}	
		if(facturacbb.getMoneda1().getMonId() != 1 && saldo != null) {
			saldo = saldo.divide(facturacbb.getMoneda1().getTipoCambio(), 2, RoundingMode.HALF_UP);
		}
		this.saldo = saldo;	
	}
	public VentaGeneral(Facturacfdi facturacfdi, Cliente cliente, Usuario usuario){
		this.cliente=cliente;
		this.facturacfdi=facturacfdi;
		this.usuario = usuario;	
		folio = facturacfdi.getFolio();
		total = facturacfdi.getTotal();
		fecha = facturacfdi.getFecha();
		documento = "Factura CFDI";
		// The series comes from the CFDI series entity, so getSerieCfdi must be set.
		serie = facturacfdi.getSerieCfdi().getSerie();
		tipoCambio = facturacfdi.getMonTipoCambio();
		moneda = facturacfdi.getMoneda1();
		monTotal = facturacfdi.getMonTotal();
		comentario = facturacfdi.getComentario();
		switch(facturacfdi.getStatus()) {
		case -1: estado = "Cancelado";break;
		case 1: estado = "Vigente";break;
		}
		if(facturacfdi.getVentaList() != null && facturacfdi.getVentaList().size() == 1) {
			Venta v = facturacfdi.getVentaList().get(0);
			if(v.getCreditoClienteList() !=  null && !v.getCreditoClienteList().isEmpty()) {
				creditoCliente = v.getCreditoClienteList().get(0);
			}
		}	
		BigDecimal saldo = null;
		for (Venta v:facturacfdi.getVentaList()) {
			if (!v.getCreditoClienteList().isEmpty()) {
				for (CreditoCliente cc:v.getCreditoClienteList()) {
					if(cc.getStatus() == 1) {
						if(saldo  == null) {
							saldo = cc.getTotal();
						} else {
							saldo = saldo.add(cc.getTotal());
						}							
						for (AbonoCliente ac:cc.getAbonoClienteList()) {														
								saldo = saldo.subtract(ac.getTotal());							
						}
						for(CreditoClienteNotCre ccnc:cc.getCreditoClienteNotCreList()){
							if(ccnc.getStatus() == 1){
								saldo = saldo.subtract(ccnc.getTotal());	
							}					
						}				
					}
				}
			}
		}	
		if(facturacfdi.getMoneda1().getMonId() != 1 && saldo != null) {
			// Here the converted balance keeps 3 decimals, whereas the other constructors round to
			// 2.
			saldo=saldo.divide(facturacfdi.getMoneda1().getTipoCambio(), 3, RoundingMode.HALF_UP);
		}
		this.saldo = saldo ;
	}
	public BigDecimal getSaldo() {
		return saldo;
	}
	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}
	public BigDecimal getMonTotal() {
		return monTotal;
	}
	public void setMonTotal(BigDecimal monTotal) {
		this.monTotal = monTotal;
	}
	public Moneda getMoneda() {
		return moneda;
	}
	public void setMoneda(Moneda moneda) {
		this.moneda = moneda;
	}
	public BigDecimal getTipoCambio() {
		return tipoCambio;
	}
	public void setTipoCambio(BigDecimal tipoCambio) {
		this.tipoCambio = tipoCambio;
	}
	public String getSerie() {
		return serie;
	}
	public void setSerie(String serie) {
		this.serie = serie;
	}
	public boolean isSeleccionado() {
		return seleccionado;
	}
	/**
	 * The old and new values are passed so that no event fires when the value does not change.
	 */
	public void setSeleccionado(boolean seleccionado) {
		boolean oldSeleccionado = this.seleccionado;
		this.seleccionado = seleccionado;
		propertyChangeSupport.firePropertyChange (PROP_SELECCIONADO, oldSeleccionado, seleccionado);
	}
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
	/**
	 * Matches the exact documento text, so a label from Propiedades gets a code only if it equals
	 * one of these strings. Anything else returns an empty string.
	 */
	public String getDocumentoCorto(){
		switch(documento){
		case "Ticket": 
			return "TIC";
		case "Nota de Venta":
			return "NOT";
		case "Remisión":
			return "REM";
		case "Factura":
			return "FAC";
		case "Factura CBB":
			return "CBB";
		case "Factura CFDI":
			return "CFDI";
		default:
			return "";
		}
			
	}
	public String getDocumento() {
		return documento;
	}
	public void setDocumento(String documento) {
		this.documento = documento;
	}
	public Facturacbb getFacturacbb() {
		return facturacbb;
	}
	public void setFacturacbb(Facturacbb facturacbb) {
		this.facturacbb = facturacbb;
	}
	public Facturacfdi getFacturacfdi() {
		return facturacfdi;
	}
	public void setFacturacfdi(Facturacfdi facturacfdi) {
		this.facturacfdi = facturacfdi;
	}
	public Date getFecha() {
		return fecha;
	}
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	public String getEstado() {
		return estado;
	}
	/**
	 * Returns the first letter of the status, for example "C" for "Cancelado". It needs a
	 * non-null, non-empty estado.
	 */
	public String getMinEst(){
		return estado.substring(0, 1);
	}
	public void setEstado(String estado) {
		this.estado = estado;
	}
	public Usuario getUsuario() {
		return usuario;
	}
	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}
	
	public BigDecimal getTotal() {
		return total;
	}
	public void setTotal(BigDecimal total) {
		this.total = total;
	}
	
	public long getFolio(){
		return folio;
	}
	public void setFolio(long folio){
		this.folio=folio;		
	}
	public String getComentario() {
		return comentario;
	}
	public void setComentario(String comentario) {
		this.comentario = comentario;
	}
	public Factura getFactura() {
		return factura;
	}
	public void setFactura(Factura factura) {
		this.factura = factura;
	}
	public Cliente getCliente() {
		return cliente;
	}
	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}
	public Venta getVenta() {
		return venta;
	}
	public void setVenta(Venta venta) {
		this.venta = venta;
	}
	/**
	 * Applies only to plain sales, meaning no invoice field is set. It checks linked invoices in
	 * the order Factura, CBB, CFDI and returns the code of the first one whose status is not -1.
	 * If there is none, or the object wraps an invoice, it returns an empty string.
	 */
	public String gettipoFactura(){
		if(getFactura() == null && getFacturacbb() == null && getFacturacfdi() == null){
			Venta v = getVenta();
			String tipFac = "";
			for(Factura f: v.getFacturaList()){						
				if(f.getStatus() != -1){
					tipFac = "FAC";	
					break;
				}
			}				
			if(tipFac.equals("")){
				for(Facturacbb f: v.getFacturacbbList()){	
					if(f.getStatus() != -1){
						tipFac = "CBB";		
						break;
					}
				}
			}
			if(tipFac.equals("")){
				for(Facturacfdi f: v.getFacturacfdiList()){						
					if(f.getStatus() != -1){
						tipFac = "CFDI";
						break;
					}
				}
			}						
			if(!tipFac.equals("")){
				return tipFac;
			}else{
				return "";
			}			
		}else{
			return "";
		}		
	}
	/**
	 * Uses the same search order as gettipoFactura. A CBB invoice gives series, dash and folio,
	 * for example series "A" and folio 15 give "A-15"; an empty series gives just "15".
	 */
	public String getfolioSerieFactura(){
		if(getFactura() == null && getFacturacbb() == null && getFacturacfdi() == null){
			Venta v = getVenta();
			String serFol = "";
			for(Factura f: v.getFacturaList()){						
				if(f.getStatus() != -1){					
					serFol=""+ f.getFolio();					
					break;
				}
			}				
			if(serFol.equals("")){
				for(Facturacbb f: v.getFacturacbbList()){	
					if(f.getStatus() != -1){
						serFol = ""+f.getCodigo().getSerie() + (f.getCodigo().getSerie().equals("") ? "" : "-" ) + f.getFolio();		
						break;
					}
				}
			}
			if(serFol.equals("")){
				for(Facturacfdi f: v.getFacturacfdiList()){						
					if(f.getStatus() != -1){
						serFol = ""+ f.getSerieFolio();
						break;
					}
				}
			}						
			if(!serFol.equals("")){
				return serFol;
			}else{
				return "";
			}			
		}else{
			return "";
		}		
	}
	/**
	 * Returns the wrapped sale, or else the first sale of whichever invoice is set, checked as
	 * Factura, then CBB, then CFDI. It returns null when nothing is found.
	 */
	public Venta obtenerVenta() {		
		if(venta != null) {
			return venta;
		}else if(factura != null && !factura.getVentaList().isEmpty()){
			return factura.getVentaList().get(0);
		}else if(facturacbb != null && !facturacbb.getVentaList().isEmpty()) {
			return facturacbb.getVentaList().get(0);
		} else if(facturacfdi != null && !facturacfdi.getVentaList().isEmpty()) {
			return facturacfdi.getVentaList().get(0);
		} else {
			return null;
		}
		
	}
	/**
	 * For invoices, the seller is returned only when the underlying sale has no ticket, remission
	 * or note attached. This must stay in step with cambiarVendedor.
	 */
	public Vendedor getVendedor() {
		if (venta != null) {
			return venta.getVendedor();
		} else {
			Venta v = obtenerVenta();			 
			if(v != null && v.getTicket() == null && v.getRemision() == null && v.getNota() == null) {
				return v.getVendedor();
			}			
		}
		return null;
	}
	/**
	 * Uses the same condition as getVendedor and says whether the seller may be changed for this
	 * document.
	 */
	public boolean cambiarVendedor() {
		if (venta != null) {
			return true;
		} else {
			Venta v = obtenerVenta();
			 if(v != null && v.getTicket() == null && v.getRemision() == null && v.getNota() == null) {
				return true;
			}			
		}
		return false;
	} 
	/**
	 * Decides by the other object's first non-null entity, in the order venta, factura, CBB, CFDI,
	 * and compares it with this object's matching field. Two wrappers with no entity are unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof VentaGeneral)) {
			return false;
		} 
		Venta v = ((VentaGeneral) obj).getVenta();
		if (v != null) {
			return v.equals(getVenta());
		}
		Factura f = ((VentaGeneral) obj).getFactura();
		if (f != null) {
			return f.equals(getFactura());
		}
		Facturacbb fcbb = ((VentaGeneral) obj).getFacturacbb();
		if(fcbb != null) {
			return fcbb.equals(getFacturacbb());
		}
		Facturacfdi fc = ((VentaGeneral) obj).getFacturacfdi();
		if(fc != null) {
			return fc.equals(getFacturacfdi());
		}
		return false;
	}

	/**
	 * Each step adds 67 times the running hash plus one field's hash, folding all four entity
	 * fields. Each constructor sets just one of them, so the result follows that entity's hash.
	 */
	@Override
	public int hashCode() {
		int hash = 7;
		hash += 67 * hash + (this.venta != null ? this.venta.hashCode() : 0);
		hash += 67 * hash + (this.factura != null ? this.factura.hashCode() : 0);
		hash += 67 * hash + (this.facturacbb != null ? this.facturacbb.hashCode() : 0);
		hash += 67 * hash + (this.facturacfdi != null ? this.facturacfdi.hashCode() : 0);
		return hash;
	}
	
}
