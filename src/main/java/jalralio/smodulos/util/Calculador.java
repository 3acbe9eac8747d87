/*
 * Computes sale prices, margins and tax amounts with BigDecimal, where tax rates come as Impuesto
 * percentages. Each tax method splits the transferred rates (getTras true) into two groups:
 * non-IVA taxes flagged to carry IVA, and IVA together with any unflagged transferred tax. It then
 * multiplies or divides by the two group factors one after the other. The Ret variants also sum
 * the non-transferred rates and subtract them from the IVA group. The price and margin methods
 * read configuration record 1 to choose between markup on cost and margin on price.
 */
package jalralio.smodulos.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.controller.VentaConfController;
import jalralio.smodulos.jpa.Impuesto;
import jalralio.sutil.exp.Evaluador;

public class Calculador {
        
    private Evaluador eva = new Evaluador();    
        
    /**
     * Divisor that turns percent rates into fractions.
     */
    private BigDecimal cien = new BigDecimal("100");
    
    private VentaConfController ventaConfController = new VentaConfController();
    
    
    /**
     * Derives a price from cost, purchase factor fac and margen in percent. In markup mode the
     * result is cost/fac × (1 + margen/100), so cost 100, fac 1 and margen 25 give 125. Otherwise
     * it is cost/fac × 100 / (100 − margen), so the same inputs give 133.33 at precision 2.
     */
    public BigDecimal calcularPrecio(BigDecimal costo, BigDecimal fac, BigDecimal margen, 
            EntityManagerFactory emf, int precision) {        
        ventaConfController.setEntityManagerFactory(emf);
        // Read on every call, so a change to the configuration applies to the next calculation.
        boolean mar = ventaConfController.find(1).getUsarMargenUtil();
        // Precision is capped at 6 decimals.
        if (precision > 6)
            precision = 6;
        // Dividing margen by 100 with no scale is exact, because 100 has only the factors 2 and 5,
        // so this branch cannot throw for a non-terminating quotient.
        if (mar) {
            return costo
                .divide(fac, 10, RoundingMode.HALF_UP)
                .multiply(BigDecimal.ONE.add(margen.divide(BigDecimal.valueOf(100))))
                .setScale(precision, RoundingMode.HALF_UP);
        } else {
            // A margen of exactly 100 makes the divisor zero. That exception, like any other here
            // such as a zero fac, is caught and returns 0.00.
            try {
                return costo
                    .divide(fac, 10, RoundingMode.HALF_UP)  //Costo en base factor compra
                    .multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(100).subtract(margen), precision , RoundingMode.HALF_UP);
            } catch(Exception ex) {
                return BigDecimal.ZERO.setScale(2);//margen es 100%
            }
        }
    }
    
    /**
     * Adds taxes to a net price with two stacked factors: (1 + imp/100) for flagged non-IVA taxes,
     * then (1 + impIva/100), so IVA also falls on those taxes. For example, 100 with an 8% flagged
     * tax and 16% IVA gives 100 × 1.08 × 1.16 = 125.28.
     */
    public BigDecimal calcularPrecioConImpuestos(BigDecimal precio, List<Impuesto> lImp, 
            boolean ieps, BigDecimal cuotaIeps, int precision) {
        if (precision > 6)
            precision = 6;
        BigDecimal imp = BigDecimal.ZERO;
        BigDecimal impIva = BigDecimal.ZERO;
        for (Impuesto i: lImp) {
            if (i.getTras()) {
                // Only letters are kept before comparing, so names such as "I.V.A." or "IVA 16%"
                // still count as IVA, ignoring case.
                String nomImp = i.getNombre().replaceAll("[^A-Za-z]+", "");
                if (!nomImp.equalsIgnoreCase("IVA") && i.getAplicarIVA())
                    imp = imp.add(i.getImpuesto());
                else
                    impIva = impIva.add(i.getImpuesto());
            }
        }
        // With ieps set and a positive price, the fixed cuotaIeps is added after both factors, so
        // the quota itself is not taxed; a price of zero or less skips the quota.
        if (ieps && precio.compareTo(BigDecimal.ZERO) > 0) {
            return cuotaIeps.add(
                    precio.multiply(BigDecimal.ONE.add(imp.divide(cien, 6, RoundingMode.HALF_UP)))
                        .multiply(BigDecimal.ONE.add(impIva.divide(cien, 6, RoundingMode.HALF_UP)))
                    .setScale(precision, RoundingMode.HALF_UP))
                .setScale(precision, RoundingMode.HALF_UP);
        } else {
            return precio.multiply(BigDecimal.ONE.add(imp.divide(cien, 6, RoundingMode.HALF_UP)))
                    .multiply(BigDecimal.ONE.add(impIva.divide(cien, 6, RoundingMode.HALF_UP)))
                    .setScale(precision, RoundingMode.HALF_UP);
        }
    }
    
    /**
     * Like calcularPrecioConImpuestos, but the non-transferred rates are subtracted from the IVA
     * group. For example, 100 with 16% IVA and a 10% non-transferred rate gives 100 × 1.06 =
     * 106.00 at precision 2.
     */
    public BigDecimal calcularPrecioConImpuestosRet(
            BigDecimal precio, 
            List<Impuesto> lImp, 
            boolean ieps, 
            BigDecimal cuotaIeps,
            int precision) {
        if (precision > 6)
            precision = 6;
        BigDecimal imp = BigDecimal.ZERO;
        BigDecimal impRet = BigDecimal.ZERO;
        BigDecimal impIva = BigDecimal.ZERO;
        for (Impuesto i: lImp) {
            if (i.getTras()) {
                String nomImp = i.getNombre().replaceAll("[^A-Za-z]+", "");
                if (!nomImp.equalsIgnoreCase("IVA") && i.getAplicarIVA())
                    imp = imp.add(i.getImpuesto());
                else
                    impIva = impIva.add(i.getImpuesto());
            } else {
                impRet = impRet.add(i.getImpuesto());
            }
        }
        if (ieps && precio.compareTo(BigDecimal.ZERO) > 0) {
            return cuotaIeps.add(
                    precio.multiply(BigDecimal.ONE.add(imp.divide(cien, 6, RoundingMode.HALF_UP)))
                        .multiply(BigDecimal.ONE.add(impIva.subtract(impRet).divide(cien, 6, RoundingMode.HALF_UP)))
                    .setScale(precision, RoundingMode.HALF_UP))
                .setScale(precision, RoundingMode.HALF_UP);
        } else {
            return precio.multiply(BigDecimal.ONE.add(imp.divide(cien, 6, RoundingMode.HALF_UP)))
                    .multiply(BigDecimal.ONE.add(impIva.subtract(impRet).divide(cien, 6, RoundingMode.HALF_UP)))
                    .setScale(precision, RoundingMode.HALF_UP);
        }
    }
    
    /**
     * Purchase-side form: the same two factors with no IEPS quota, so 50 with 16% IVA gives 58.00
     * at precision 2.
     */
    public BigDecimal calcularPrecioCompraConImpuestos(BigDecimal precio, List<Impuesto> lImp, 
            int precision) {
        if (precision > 6)
            precision = 6;
        BigDecimal imp = BigDecimal.ZERO;
        BigDecimal impIva = BigDecimal.ZERO;
        for (Impuesto i: lImp) {
            if (i.getTras()) {
                String nomImp = i.getNombre().replaceAll("[^A-Za-z]+", "");
                if (!nomImp.equalsIgnoreCase("IVA") && i.getAplicarIVA())
                    imp = imp.add(i.getImpuesto());
                else
                    impIva = impIva.add(i.getImpuesto());
            }
        }
        return precio.multiply(BigDecimal.ONE.add(imp.divide(cien, 6, RoundingMode.HALF_UP)))
                .multiply(BigDecimal.ONE.add(impIva.divide(cien, 6, RoundingMode.HALF_UP)))
                .setScale(precision, RoundingMode.HALF_UP);       
    }
    
    /**
     * Inverse of calcularPrecioConImpuestos. It removes the quota when ieps is set, even for a
     * zero price, then divides by the IVA factor at 6 decimals and by the other factor at the
     * requested precision. For example, 125.28 with an 8% flagged tax and 16% IVA gives 108.000000
     * and then 100.00.
     */
    public BigDecimal calcularPrecioSinImpuestos(BigDecimal precio, List<Impuesto> lImp, 
            boolean ieps, BigDecimal cuotaIeps, int precision) {
        if (precision > 6)
            precision = 6;
        BigDecimal imp = BigDecimal.ZERO;
        BigDecimal impIva = BigDecimal.ZERO;
        for (Impuesto i: lImp) {
            if (i.getTras()) {
                String nomImp = i.getNombre().replaceAll("[^A-Za-z]+", "");
                if (!nomImp.equalsIgnoreCase("IVA") && i.getAplicarIVA())
                    imp = imp.add(i.getImpuesto());
                else
                    impIva = impIva.add(i.getImpuesto());
            }            
        }
        if (ieps) {
            return precio.subtract(cuotaIeps)
                .divide(BigDecimal.ONE.add(impIva.divide(cien)), 6, RoundingMode.HALF_UP)
                .divide(BigDecimal.ONE.add(imp.divide(cien)), precision, RoundingMode.HALF_UP);
        } else {
            return precio                    
                .divide(BigDecimal.ONE.add(impIva.divide(cien)), 6, RoundingMode.HALF_UP)
                .divide(BigDecimal.ONE.add(imp.divide(cien)), precision, RoundingMode.HALF_UP);
        }
    }
    
    /**
     * Inverse of calcularPrecioConImpuestosRet, using 1 + (impIva − impRet)/100 as the first
     * divisor, so 106 with 16% IVA and a 10% non-transferred rate returns 100.00.
     */
    public BigDecimal calcularPrecioSinImpuestosRet(
            BigDecimal precio, 
            List<Impuesto> lImp, 
            boolean ieps, 
            BigDecimal cuotaIeps,
            int precision) {
        if (precision > 6)
            precision = 6;
        BigDecimal imp = BigDecimal.ZERO;
        BigDecimal impRet = BigDecimal.ZERO;
        BigDecimal impIva = BigDecimal.ZERO;
        for (Impuesto i: lImp) {
            if (i.getTras()) {
                String nomImp = i.getNombre().replaceAll("[^A-Za-z]+", "");
                if (!nomImp.equalsIgnoreCase("IVA") && i.getAplicarIVA())
                    imp = imp.add(i.getImpuesto());
                else
                    impIva = impIva.add(i.getImpuesto());
            } else {
                impRet = impRet.add(i.getImpuesto());
            }
        }
        if (ieps) {
            return precio.subtract(cuotaIeps)
                .divide(BigDecimal.ONE.add(impIva.subtract(impRet).divide(cien)), 6, RoundingMode.HALF_UP)
                .divide(BigDecimal.ONE.add(imp.divide(cien)), precision, RoundingMode.HALF_UP);
        } else {
            return precio                    
                .divide(BigDecimal.ONE.add(impIva.subtract(impRet).divide(cien)), 6, RoundingMode.HALF_UP)
                .divide(BigDecimal.ONE.add(imp.divide(cien)), precision, RoundingMode.HALF_UP);
        }
    }
    
    /**
     * Returns the price with only the flagged non-IVA taxes applied, which is the amount before
     * the IVA factor. The IEPS quota is added when ieps is set and the price is positive. Only the
     * branch without the quota rounds, to 2 decimals; the IEPS branch keeps the full scale of the
     * product.
     */
    public BigDecimal calcularSubtotalDeIVA(BigDecimal precio, List<Impuesto> lImp, 
            boolean ieps, BigDecimal cuotaIeps, int precision) {
        if (precision > 6)
            precision = 6;
        BigDecimal imp = BigDecimal.ZERO;
        for (Impuesto i: lImp) {
            if (i.getTras()) {
                String nomImp = i.getNombre().replaceAll("[^A-Za-z]+", "");
                if (!nomImp.equalsIgnoreCase("IVA") && i.getAplicarIVA())
                    imp = imp.add(i.getImpuesto());
            }            
        }
        if (ieps && precio.compareTo(BigDecimal.ZERO) > 0) {
            return cuotaIeps
                .add(precio.multiply(BigDecimal.ONE.add(imp.divide(cien, 6, RoundingMode.HALF_UP))));
        } else {
            return precio.multiply(BigDecimal.ONE.add(imp.divide(cien, 6, RoundingMode.HALF_UP)))
                .setScale(2, RoundingMode.HALF_UP);
        }
    }
    
    /**
     * Inverse of calcularPrecio under the same switch. In markup mode the result is (precio /
     * (costo/factor) − 1) × 100, so 125 on a cost of 100 gives 25. Otherwise it is 100 −
     * (costo/factor) × 100 / precio, so 133.33 on a cost of 100 gives 25.00 at precision 2.
     */
    public BigDecimal calcularMargen(BigDecimal precio, BigDecimal costo, BigDecimal factor, int precision, EntityManagerFactory emf) {
        ventaConfController.setEntityManagerFactory(emf);
        boolean mar = ventaConfController.find(1).getUsarMargenUtil();
        if (mar) {
            precio.divide(costo.divide(factor, precision, RoundingMode.HALF_UP), 10, RoundingMode.HALF_UP);
            return precio.divide(costo.divide(factor, precision, RoundingMode.HALF_UP), 10, RoundingMode.HALF_UP)                
                .subtract(BigDecimal.ONE)
                .multiply(BigDecimal.valueOf(100))
                .setScale(precision, RoundingMode.HALF_UP);
        } else {
            // A zero price or factor is caught here and returns 0.00; the markup branch above has
            // no such catch.
            try {
                return  BigDecimal
                    .valueOf(100)
                    .subtract(
                        costo.divide(factor, precision, RoundingMode.HALF_UP)
                            .multiply(BigDecimal.valueOf(100))
                            .divide(precio, precision, RoundingMode.HALF_UP));
            } catch(Exception ex){
                return BigDecimal.ZERO.setScale(2);
            }
        }
    }    
   
    /**
     * Tax contained in a tax-inclusive price: the price minus its net part, with the net part
     * rounded to 2 decimals. For example, 116 at 16% gives 116 − 100.00 = 16.00.
     */
    public BigDecimal calcularImpuesto(BigDecimal precio, Impuesto i) {
        return precio.subtract(precio.divide(BigDecimal.ONE.add(i.getImpuesto().divide(cien)), 2, RoundingMode.HALF_UP));
    }
    
    /**
     * Tax charged on a net price, rounded to 2 decimals, so 100 at 16% gives 16.00.
     */
    public BigDecimal calcularImpuestoSin(BigDecimal precioSin, Impuesto i) {
        return precioSin.multiply(i.getImpuesto())
            .divide(cien, 2, RoundingMode.HALF_UP);
    }
    
    /**
     * Applies the non-transferred rates to the net price. The gross price is first stripped of
     * transferred taxes. When desgIeps is false, any tax named IEPS is left out of that step, so
     * the IEPS share stays in the base. For example, 116 with 16% IVA and a 10% non-transferred
     * rate gives a net of 100.00 and returns 10.00.
     */
    public BigDecimal calcularImpuestosRet(
            BigDecimal precioCon, 
            List<Impuesto> lImp, 
            boolean ieps, 
            BigDecimal cuotaIeps, 
            int precision,
            boolean desgIeps) {
        BigDecimal imp = BigDecimal.ZERO;
        System.out.println("PRECIO INI: " + precioCon);
        BigDecimal precio = calcularPrecioSinImpuestos(precioCon, desgIeps ? lImp : removerIeps(lImp), ieps, cuotaIeps, precision);
        System.out.println("PRECIO: " + precio);
        for (Impuesto i: lImp) {
            if (!i.getTras())
                imp = imp.add(i.getImpuesto());
        }        
        return precio.multiply(imp).divide(cien, 2, RoundingMode.HALF_UP);
    }    
    
    /**
     * Builds a new list of every tax whose letters-only name is not IEPS, ignoring case; the input
     * list is not modified.
     */
    private List<Impuesto> removerIeps(List<Impuesto> lImp) {
        return lImp.stream()
            .filter(imp -> !imp.getNombre().replaceAll("[^A-Za-z]+", "").equalsIgnoreCase("IEPS"))
            .collect(Collectors.toList());
    }
    
    /**
     * True only when the rates add up to more than zero. A null or empty list gives false, and
     * negative rates can cancel out positive ones.
     */
    public boolean gravaImpuesto(List<Impuesto> lImp) {
        if (lImp == null) return false;
        BigDecimal imp = BigDecimal.ZERO;
        for (Impuesto i: lImp) {
            imp = imp.add(i.getImpuesto());
        }
        return imp.compareTo(BigDecimal.ZERO) == 1;
    }
}
