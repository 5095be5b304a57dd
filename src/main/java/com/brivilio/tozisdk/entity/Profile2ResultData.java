/*
 * Collects result data for a front image and a side image: server status, per-image x offsets, an
 * id, paint lines, PaintColor and PaintMovPx lists, face rectangles, point lists, special move
 * indexes, stick index lists and two server bitmaps. Every list and rect starts empty rather than
 * null, so the add and replace helpers work on a fresh instance. Both images share one list of
 * paint lines, told apart by each line's getImgDir value, and setFrontPaintLines or
 * setSidePaintLines replace one image's lines while keeping the other's. The instance can cross an
 * Android Parcel, but the bitmaps are left out.
 */
package com.brivilio.tozisdk.entity;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Profile2ResultData implements Parcelable {

    private int serverStatusCode;
    private String serverStatusText;
    private int frontOffsetX;
    private int sideOffsetX;
    private int id;
    /**
     * Entries are grouped only by their getImgDir value. Order inside the list follows the order
     * in which lines were added.
     */
    private List<ProfilePaintLine> PaintLines = new ArrayList<>();
    private List<PaintColor> fLooseIdx = new ArrayList<>();
    private List<PaintColor> sLooseIdx = new ArrayList<>();

    //face rect
    private RectF frontFaceRect = new RectF();
    private RectF sideFaceRect = new RectF();
    private ArrayList<PointF> frontAllPoints = new ArrayList<>();
    private ArrayList<PointF> sideAllPoints = new ArrayList<>();

    private int frontSpecialMoveIndex;
    private int sideSpecialMoveIndex;

    private List<PaintMovPx> frontMoveIndex = new ArrayList<>();
    private List<PaintMovPx> sideMoveIndex = new ArrayList<>();

    private List<Integer> frontStickIndex = new ArrayList<>();
    private List<Integer> sideStickIndex = new ArrayList<>();


    /**
     * writeToParcel does not write the bitmaps, so a copy rebuilt from a parcel has both set to
     * null; they only survive when the same object is passed around.
     */
    private Bitmap frontServerBitmap;
    private Bitmap sideServerBitmap;


    public int getServerStatusCode() {
        return serverStatusCode;
    }

    public void setServerStatusCode(int serverStatusCode) {
        this.serverStatusCode = serverStatusCode;
    }

    public String getServerStatusText() {
        return serverStatusText;
    }

    public void setServerStatusText(String serverStatusText) {
        this.serverStatusText = serverStatusText;
    }

    public int getFrontOffsetX() {
        return frontOffsetX;
    }

    public void setFrontOffsetX(int frontOffsetX) {
        this.frontOffsetX = frontOffsetX;
    }

    public int getSideOffsetX() {
        return sideOffsetX;
    }

    public void setSideOffsetX(int sideOffsetX) {
        this.sideOffsetX = sideOffsetX;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<PaintColor> getfLooseIdx() {
        return fLooseIdx;
    }

    public void setfLooseIdx(List<PaintColor> fLooseIdx) {
        this.fLooseIdx = fLooseIdx;
    }

    public List<PaintColor> getsLooseIdx() {
        return sLooseIdx;
    }

    public void setsLooseIdx(List<PaintColor> sLooseIdx) {
        this.sLooseIdx = sLooseIdx;
    }

    public List<ProfilePaintLine> getPaintLines() {
        return PaintLines;
    }

    /**
     * Replaces the list reference itself, so later calls to setFrontPaintLines, setSidePaintLines
     * and addPaintLines change the caller's list.
     */
    public void setPaintLines(List<ProfilePaintLine> paintLines) {
        PaintLines = paintLines;
    }

    /**
     * Example: with lines [f1, s1, f2], passing [f3] leaves [s1, f3]. Side lines keep their place
     * and the new front lines go to the end.
     */
    public void setFrontPaintLines(List<ProfilePaintLine> paintLines) {
        // Removes through the iterator rather than the list, so deleting while walking does not
        // throw ConcurrentModificationException.
        Iterator<ProfilePaintLine> iterator = this.PaintLines.iterator();
        while (iterator.hasNext()){
            ProfilePaintLine paintLine = iterator.next();
            // Only an exact, case-sensitive match to "f" is removed; lines with any other
            // direction value stay.
            if (paintLine.getImgDir().equals("f")) {
                iterator.remove();
            }
        }
        this.PaintLines.addAll(paintLines);
    }

    public void setSidePaintLines(List<ProfilePaintLine> paintLines) {
        // Mirrors setFrontPaintLines for "s". After the call the list holds the kept front lines
        // followed by the given ones, and duplicates in the argument are added as they are.
        Iterator<ProfilePaintLine> iterator = this.PaintLines.iterator();
        while (iterator.hasNext()){
            ProfilePaintLine paintLine = iterator.next();
            if (paintLine.getImgDir().equals("s")) {
                iterator.remove();
            }
        }
        this.PaintLines.addAll(paintLines);
    }

    /**
     * Appends without removing anything, so calling it twice with the same lines stores them
     * twice; the set methods are the ones that replace one image's lines.
     */
    public void addPaintLines(List<ProfilePaintLine> paintLines) {
        this.PaintLines.addAll(paintLines);
    }

    public RectF getFrontFaceRect() {
        return frontFaceRect;
    }

    public void setFrontFaceRect(RectF frontFaceRect) {
        this.frontFaceRect = frontFaceRect;
    }

    public RectF getSideFaceRect() {
        return sideFaceRect;
    }

    public void setSideFaceRect(RectF sideFaceRect) {
        this.sideFaceRect = sideFaceRect;
    }

    public ArrayList<PointF> getFrontAllPoints() {
        return frontAllPoints;
    }

    public void setFrontAllPoints(ArrayList<PointF> frontAllPoints) {
        this.frontAllPoints = frontAllPoints;
    }

    public ArrayList<PointF> getSideAllPoints() {
        return sideAllPoints;
    }

    public void setSideAllPoints(ArrayList<PointF> sideAllPoints) {
        this.sideAllPoints = sideAllPoints;
    }

    public int getFrontSpecialMoveIndex() {
        return frontSpecialMoveIndex;
    }

    public void setFrontSpecialMoveIndex(int frontSpecialMoveIndex) {
        this.frontSpecialMoveIndex = frontSpecialMoveIndex;
    }

    public int getSideSpecialMoveIndex() {
        return sideSpecialMoveIndex;
    }

    public void setSideSpecialMoveIndex(int sideSpecialMoveIndex) {
        this.sideSpecialMoveIndex = sideSpecialMoveIndex;
    }

    public List<PaintMovPx> getFrontMoveIndex() {
        return frontMoveIndex;
    }

    public void setFrontMoveIndex(List<PaintMovPx> frontMoveIndex) {
        this.frontMoveIndex = frontMoveIndex;
    }

    public List<PaintMovPx> getSideMoveIndex() {
        return sideMoveIndex;
    }

    public void setSideMoveIndex(List<PaintMovPx> sideMoveIndex) {
        this.sideMoveIndex = sideMoveIndex;
    }

    public List<Integer> getFrontStickIndex() {
        return frontStickIndex;
    }

    public void setFrontStickIndex(List<Integer> frontStickIndex) {
        this.frontStickIndex = frontStickIndex;
    }

    public List<Integer> getSideStickIndex() {
        return sideStickIndex;
    }

    public void setSideStickIndex(List<Integer> sideStickIndex) {
        this.sideStickIndex = sideStickIndex;
    }

    public Bitmap getFrontServerBitmap() {
        return frontServerBitmap;
    }

    public void setFrontServerBitmap(Bitmap frontServerBitmap) {
        this.frontServerBitmap = frontServerBitmap;
    }

    public Bitmap getSideServerBitmap() {
        return sideServerBitmap;
    }

    public void setSideServerBitmap(Bitmap sideServerBitmap) {
        this.sideServerBitmap = sideServerBitmap;
    }

    public Profile2ResultData() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: status int and text, three ints, three typed lists, two rects, two point
        // lists, two ints, two move lists, then two stick lists. The parcel constructor must read
        // in exactly this order.
        dest.writeInt(this.serverStatusCode);
        dest.writeString(this.serverStatusText);
        dest.writeInt(this.frontOffsetX);
        dest.writeInt(this.sideOffsetX);
        dest.writeInt(this.id);
        dest.writeTypedList(this.PaintLines);
        dest.writeTypedList(this.fLooseIdx);
        dest.writeTypedList(this.sLooseIdx);
        dest.writeParcelable(this.frontFaceRect, flags);
        dest.writeParcelable(this.sideFaceRect, flags);
        dest.writeTypedList(this.frontAllPoints);
        dest.writeTypedList(this.sideAllPoints);
        dest.writeInt(this.frontSpecialMoveIndex);
        dest.writeInt(this.sideSpecialMoveIndex);
        dest.writeTypedList(this.frontMoveIndex);
        dest.writeTypedList(this.sideMoveIndex);
        // Integer lists have no CREATOR, so they go through writeList, which tags each element
        // with its type.
        dest.writeList(this.frontStickIndex);
        dest.writeList(this.sideStickIndex);
    }

    protected Profile2ResultData(Parcel in) {
        this.serverStatusCode = in.readInt();
        this.serverStatusText = in.readString();
        this.frontOffsetX = in.readInt();
        this.sideOffsetX = in.readInt();
        this.id = in.readInt();
        this.PaintLines = in.createTypedArrayList(ProfilePaintLine.CREATOR);
        this.fLooseIdx = in.createTypedArrayList(PaintColor.CREATOR);
        this.sLooseIdx = in.createTypedArrayList(PaintColor.CREATOR);
        // readParcelable builds new RectF objects, so after a round trip the face rects are not
        // the original instances.
        this.frontFaceRect = in.readParcelable(RectF.class.getClassLoader());
        this.sideFaceRect = in.readParcelable(RectF.class.getClassLoader());
        this.frontAllPoints = in.createTypedArrayList(PointF.CREATOR);
        this.sideAllPoints = in.createTypedArrayList(PointF.CREATOR);
        this.frontSpecialMoveIndex = in.readInt();
        this.sideSpecialMoveIndex = in.readInt();
        this.frontMoveIndex = in.createTypedArrayList(PaintMovPx.CREATOR);
        this.sideMoveIndex = in.createTypedArrayList(PaintMovPx.CREATOR);
        // readList fills the list it is given instead of returning one, so a list must exist
        // before each call.
        this.frontStickIndex = new ArrayList<Integer>();
        in.readList(this.frontStickIndex, Integer.class.getClassLoader());
        this.sideStickIndex = new ArrayList<Integer>();
        in.readList(this.sideStickIndex, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Profile2ResultData> CREATOR = new Parcelable.Creator<Profile2ResultData>() {
        @Override
        public Profile2ResultData createFromParcel(Parcel source) {
            return new Profile2ResultData(source);
        }

        @Override
        public Profile2ResultData[] newArray(int size) {
            return new Profile2ResultData[size];
        }
    };
}
