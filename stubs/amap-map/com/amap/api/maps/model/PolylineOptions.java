// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Builder of a polyline: points, colour(s), width, textures and line style. */
public final class PolylineOptions extends BaseOptions implements Cloneable {
    public enum LineJoinType { LineJoinBevel, LineJoinMiter, LineJoinRound }

    public enum LineCapType { LineCapButt, LineCapSquare, LineCapArrow, LineCapRound }

    private List<LatLng> points = new ArrayList<>();
    private int color = 0xFF000000;
    private List<Integer> colorValues;
    private List<Integer> customTextureIndex;
    private BitmapDescriptor customTexture;
    private List<BitmapDescriptor> customTextureList;
    private float width = 10f;
    private float zIndex;
    private float transparency = 1f;
    private LineJoinType lineJoinType = LineJoinType.LineJoinBevel;
    private LineCapType lineCapType = LineCapType.LineCapRound;
    private int dottedLineType = -1;
    private boolean geodesic;
    private boolean visible = true;
    private boolean useGradient;
    private boolean dottedLine;
    private boolean useTexture = true;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        if (points != null) {
            for (LatLng point : points) {
                this.points.add(point);
            }
        }
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points == null ? new ArrayList<>() : new ArrayList<>(points);
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public PolylineOptions colorValues(List<Integer> colors) {
        colorValues = colors;
        return this;
    }

    public List<Integer> getColorValues() {
        return colorValues;
    }

    public PolylineOptions setCustomTextureIndex(List<Integer> indexes) {
        customTextureIndex = indexes;
        return this;
    }

    public List<Integer> getCustomTextureIndex() {
        return customTextureIndex;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        customTexture = texture;
        return this;
    }

    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }

    public PolylineOptions setCustomTextureList(List<BitmapDescriptor> textures) {
        customTextureList = textures;
        return this;
    }

    public List<BitmapDescriptor> getCustomTextureList() {
        return customTextureList;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public float getWidth() {
        return width;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public PolylineOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public float getTransparency() {
        return transparency;
    }

    public PolylineOptions lineJoinType(LineJoinType type) {
        lineJoinType = type;
        return this;
    }

    public LineJoinType getLineJoinType() {
        return lineJoinType;
    }

    public PolylineOptions lineCapType(LineCapType type) {
        lineCapType = type;
        return this;
    }

    public LineCapType getLineCapType() {
        return lineCapType;
    }

    public PolylineOptions setDottedLineType(int type) {
        dottedLineType = type;
        return this;
    }

    public int getDottedLineType() {
        return dottedLineType;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public PolylineOptions useGradient(boolean useGradient) {
        this.useGradient = useGradient;
        return this;
    }

    public boolean isUseGradient() {
        return useGradient;
    }

    public PolylineOptions setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public PolylineOptions setUseTexture(boolean useTexture) {
        this.useTexture = useTexture;
        return this;
    }

    public boolean isUseTexture() {
        return useTexture;
    }

    @Override
    protected PolylineOptions clone() {
        try {
            PolylineOptions copy = (PolylineOptions) super.clone();
            copy.points = new ArrayList<>(points);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
