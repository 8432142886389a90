package com.raldenia.finder.ui.house;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.raldenia.finder.R;
import com.raldenia.finder.bean.HouseSmallMapDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A cluster of house markers on the screen grid: the houses whose screen points fall within the
 * grid size (in pixels) of the first house's point, on each side. Shown as one marker at the first
 * point with the house count.
 */
public class ScalxGaoDeMapView {
    private final Context context;
    private final LatLng firstPosition;
    private final LatLngBounds bounds;
    private int markerCount;
    private final ArrayList<HouseSmallMapDataBean.DataEntity.DataListEntity> myDataList = new ArrayList<>();
    private MarkerOptions options;

    public ScalxGaoDeMapView(Context context, MarkerOptions first, Projection projection, int gridSize,
                             HouseSmallMapDataBean.DataEntity.DataListEntity firstData) {
        this.context = context;
        firstPosition = first.getPosition();
        Point p = projection.toScreenLocation(firstPosition);
        bounds = LatLngBounds.builder()
                .include(projection.fromScreenLocation(new Point(p.x - gridSize, p.y + gridSize)))
                .include(projection.fromScreenLocation(new Point(p.x + gridSize, p.y - gridSize)))
                .build();
        addMarker(first);
        addData(firstData);
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void addMarker(MarkerOptions marker) {
        markerCount++;
    }

    public void addData(HouseSmallMapDataBean.DataEntity.DataListEntity data) {
        myDataList.add(data);
    }

    /**
     * Builds the cluster's marker: at the first point, centred, its icon a circle with the count.
     */
    public void setpositionAndIcon() {
        options = new MarkerOptions().position(firstPosition).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(countIcon(markerCount)));
    }

    /** The cluster's marker options; null until setpositionAndIcon has run. */
    public MarkerOptions getOptions() {
        return options;
    }

    public List<HouseSmallMapDataBean.DataEntity.DataListEntity> getMyDataList() {
        return myDataList;
    }

    private Bitmap countIcon(int count) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(36 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.green));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(count), size / 2f, size / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        return bitmap;
    }
}
