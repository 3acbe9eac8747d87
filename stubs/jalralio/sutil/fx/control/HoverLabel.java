/*
 * Stand-in for the maker's jalralio.sutil library, which no registry serves: the value label that
 * ChartBuilder puts on a chart point. It becomes the point's node (the line/area symbol or the
 * bar) and draws its texts outside it: the value just above, the quote above the value, and an
 * optional bottom text below. ChartBuilder.analizeCollisionHover moves the value with
 * setFixedX/setFixedY when two labels overlap.
 */
package jalralio.sutil.fx.control;

import java.text.DecimalFormat;

import javafx.application.Platform;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

import jalralio.sutil.fx.chart.DrillDown;

public class HoverLabel extends Pane {

    /**
     * Which edge of this label lies inside the other one: left (X), right (XL), top (Y) or bottom
     * (YL). NATIN means they do not overlap.
     */
    public enum Colision {
        NATIN, X, XL, Y, YL
    }

    /** Gap between the point and the texts. */
    private static final double SEPARACION = 2;

    private final XYChart.Data<String, Number> data;
    private final DecimalFormat formatter;
    private final Label dataText = new Label();
    private final Label textCotizacion = new Label();
    private final Label bottomText = new Label();
    // Written by the collision pass on its own thread and read by layout on the FX thread.
    private volatile float fixedX;
    private volatile float fixedY;
    private volatile boolean destroyed;

    /**
     * A label showing text above the point. The quote line is shown only with hasCotizacion, once
     * setCotizacion gives it a value. The axes are not needed: positions come from where the
     * chart lays out the node, which also covers bars of several series in one category.
     */
    public HoverLabel(XYChart.Data<String, Number> data, NumberAxis numberAxis, CategoryAxis categoryAxis,
            String text, boolean hasCotizacion, DecimalFormat formatter) {
        this(data, formatter);
        dataText.setText(text);
        textCotizacion.setVisible(hasCotizacion);
    }

    /**
     * A label with no value text, only bottomText below the point (ChartBuilder uses it for the
     * category name when the axis tick labels are hidden).
     */
    public HoverLabel(XYChart.Data<String, Number> data, NumberAxis numberAxis, CategoryAxis categoryAxis,
            String bottomText) {
        this(data, null);
        this.bottomText.setText(bottomText);
        textCotizacion.setVisible(false);
    }

    private HoverLabel(XYChart.Data<String, Number> data, DecimalFormat formatter) {
        this.data = data;
        this.formatter = formatter;
        // Unmanaged, so the texts do not change the size the chart gives the node.
        for (Label l : new Label[]{dataText, textCotizacion, bottomText}) {
            l.setManaged(false);
            l.setMouseTransparent(true);
        }
        getChildren().addAll(dataText, textCotizacion, bottomText);
        data.setNode(this);
    }

    @Override
    protected void layoutChildren() {
        double w = getWidth();
        dataText.autosize();
        textCotizacion.autosize();
        bottomText.autosize();
        double y = -dataText.getHeight() - SEPARACION + fixedY;
        dataText.relocate((w - dataText.getWidth()) / 2 + fixedX, y);
        textCotizacion.relocate((w - textCotizacion.getWidth()) / 2 + fixedX, y - textCotizacion.getHeight());
        bottomText.relocate((w - bottomText.getWidth()) / 2, getHeight() + SEPARACION);
    }

    public void setCotizacion(double cotizacion) {
        textCotizacion.setText(formatter != null ? formatter.format(cotizacion) : String.valueOf(cotizacion));
    }

    public Label getDataText() {
        return dataText;
    }

    public Label getTextCotizacion() {
        return textCotizacion;
    }

    /**
     * Shows below the point the original category name that ChartBuilder.createGroupData saved
     * in the point's DrillDown.
     */
    public void injectBottomText() {
        if (data.getExtraValue() instanceof DrillDown) {
            bottomText.setText(((DrillDown) data.getExtraValue()).getOriginalXvalue());
            requestLayout();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Removes the texts; the node itself stays as the point's symbol or bar.
     */
    public void destroy() {
        destroyed = true;
        getChildren().clear();
    }

    /**
     * Horizontal offset of the value text from its place centred above the point, in pixels.
     */
    public void setFixedX(float fixedX) {
        this.fixedX = fixedX;
        Platform.runLater(this::requestLayout);
    }

    /**
     * Vertical offset of the value text from its place above the point, in pixels; negative is
     * up.
     */
    public void setFixedY(float fixedY) {
        this.fixedY = fixedY;
        Platform.runLater(this::requestLayout);
    }

    /** Left edge of the value text, in the chart's plot coordinates. */
    public double getX() {
        return getLayoutX() + (getWidth() - dataText.getWidth()) / 2 + fixedX;
    }

    /** Right edge of the value text. */
    public double getXL() {
        return getX() + dataText.getWidth();
    }

    /** Top edge of the value text. */
    public double getY() {
        return getLayoutY() - dataText.getHeight() - SEPARACION + fixedY;
    }

    /** Bottom edge of the value text. */
    public double getYL() {
        return getY() + dataText.getHeight();
    }

    /** The point's Y value. */
    public double getValue() {
        return data.getYValue().doubleValue();
    }

    /**
     * True when both value texts are shown and their boxes overlap.
     */
    public boolean collide(HoverLabel b) {
        if (!dataText.isVisible() || !b.dataText.isVisible()) {
            return false;
        }
        return getX() < b.getXL() && b.getX() < getXL() && getY() < b.getYL() && b.getY() < getYL();
    }

    /**
     * For overlapping labels, the first edge of this one found inside b, looking at top, bottom,
     * left and right in that order; NATIN when they do not overlap or this one encloses b.
     */
    public Colision collision(HoverLabel b) {
        if (!collide(b)) {
            return Colision.NATIN;
        }
        if (getY() >= b.getY() && getY() <= b.getYL()) {
            return Colision.Y;
        }
        if (getYL() >= b.getY() && getYL() <= b.getYL()) {
            return Colision.YL;
        }
        if (getX() >= b.getX() && getX() <= b.getXL()) {
            return Colision.X;
        }
        if (getXL() >= b.getX() && getXL() <= b.getXL()) {
            return Colision.XL;
        }
        return Colision.NATIN;
    }
}
