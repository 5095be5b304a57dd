/*
 * Rajawali renderer that loads two OBJ files into one container, turntable, and offers gesture
 * methods that change only that container. Loading happens in initScene on the render thread, and
 * its result is stored in loaded and posted to the main thread through the listener, whichever of
 * the two is ready last. rotate and rotateToMeasurement keep yaw and pitch and rebuild the
 * container's orientation from them, while each model keeps its fixed base orientation underneath.
 * rotateToMeasurement reads each item's angle from the LitePal table for the user's gender.
 */
package com.brivilio.toz_sdk.render;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.brivilio.toz_sdk.beans.CustomerInfo;
import com.brivilio.toz_sdk.database.MeasItem4Female;
import com.brivilio.toz_sdk.database.MeasItem4Male;

import java.io.File;

import org.litepal.crud.DataSupport;
import org.rajawali3d.Object3D;
import org.rajawali3d.lights.DirectionalLight;
import org.rajawali3d.loader.LoaderOBJ;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.methods.DiffuseMethod;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.renderer.Renderer;

/**
 * Shows the downloaded body model (m.obj) and its measuring marks (p.obj), turned by one finger,
 * moved by two and scaled by a pinch. The model comes Z-up, so it is first turned by -90° about
 * Z and then -90° about X, as Show3DActivity does with its show points.
 */
public class HumanModelRenderer extends Renderer {

    /**
     * Called on the main thread, with success false when either file failed to load.
     */
    public interface OnLoadedListener {
        void onLoaded(boolean success);
    }

    private static final double CAMERA_Z = 4.0;

    private final String mObjPath;
    private final String pObjPath;
    private final CustomerInfo customerInfo;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Parent of both models, so one transform turns, moves and scales the body and the marks
     * together; it is added to the scene only when both files load.
     */
    private final Object3D turntable = new Object3D();
    /**
     * fromAngleAxis takes degrees here, unlike yaw and pitch below.
     */
    private final Quaternion baseOrientation = new Quaternion().fromAngleAxis(Vector3.Axis.X, -90)
            .multiply(new Quaternion().fromAngleAxis(Vector3.Axis.Z, -90));
    /**
     * Kept in radians, added to by rotate and reset by rotateToMeasurement; converted to degrees
     * only in applyRotation.
     */
    private double yaw;
    private double pitch;
    private OnLoadedListener onLoadedListener;
    /**
     * Null until initScene finishes, then holds the load result, so a listener set later is still
     * told.
     */
    private Boolean loaded;

    public HumanModelRenderer(Context context, String mObjPath, String pObjPath, CustomerInfo customerInfo) {
        super(context);
        this.mObjPath = mObjPath;
        this.pObjPath = pObjPath;
        this.customerInfo = customerInfo;
        setFrameRate(60);
    }

    /**
     * Told once, on the main thread, whether both model files could be read; at once when that
     * is already known.
     */
    public void setOnLoadedListener(OnLoadedListener listener) {
        onLoadedListener = listener;
        // If loading has already ended, the stored result is posted right away; otherwise
        // initScene will post it.
        if (loaded != null) {
            notifyLoaded(loaded);
        }
    }

    @Override
    protected void initScene() {
        DirectionalLight light = new DirectionalLight(0, -0.5, -1);
        light.setPower(1.5f);
        getCurrentScene().addLight(light);
        getCurrentScene().setBackgroundColor(Color.WHITE);
        getCurrentCamera().setPosition(0, 0, CAMERA_Z);
        getCurrentCamera().setLookAt(0, 0, 0);
        turntable.isContainer(true);
        boolean success;
        try {
            // If either load throws, nothing is added to the scene and success is false; the body
            // loads first, so a bad body file means the marks are never read.
            Object3D body = load(mObjPath, Color.LTGRAY);
            Object3D marks = load(pObjPath, Color.RED);
            body.setOrientation(baseOrientation);
            marks.setOrientation(baseOrientation);
            turntable.addChild(body);
            turntable.addChild(marks);
            getCurrentScene().addChild(turntable);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        // Stored before notifying, so any listener set from now on is told at once.
        loaded = success;
        notifyLoaded(success);
    }

    private Object3D load(String path, int color) throws Exception {
        LoaderOBJ loader = new LoaderOBJ(this, new File(path));
        loader.parse();
        Object3D object = loader.getParsedObject();
        Material material = new Material();
        material.enableLighting(true);
        material.setDiffuseMethod(new DiffuseMethod.Lambert());
        material.setColor(color);
        object.setMaterial(material);
        return object;
    }

    private void notifyLoaded(final boolean success) {
        // Copied into a final local so the posted Runnable uses the listener present when it was
        // posted.
        final OnLoadedListener listener = onLoadedListener;
        if (listener != null) {
            // Posted to the main looper because initScene runs on the render thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoaded(success);
                }
            });
        }
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
    }

    /**
     * Turns the model about the vertical (dx) and horizontal (dy) axes, in radians.
     */
    public void rotate(float dx, float dy) {
        // dx and dy add to the running angles, so drags accumulate; the angles are not wrapped.
        yaw += dx;
        pitch += dy;
        applyRotation();
    }

    public void move(float dx, float dy) {
        // Offsets add to the current position, and z is forced to 0, so depth never changes.
        turntable.setPosition(turntable.getX() + dx, turntable.getY() + dy, 0);
    }

    public void scale(float factor) {
        // Uniform and multiplicative: two pinches of 1.2 from scale 1 give 1.44.
        turntable.setScale(turntable.getScaleX() * factor);
    }

    /**
     * Faces the model the way the catalogue's rotateAngleDir (degrees) gives for the measurement
     * at this position, back at its start place and size; the "all measure" row and items
     * without an angle face front. Returns the angle in radians.
     */
    public double rotateToMeasurement(int position) {
        double angle = 0;
        // Positions past the measurement list, such as the all-measure row, keep angle 0.
        if (position < customerInfo.getBodyMeasurements_id().size()) {
            String itemCode = customerInfo.getBodyMeasurements_id().get(position);
            String dir;
            // Only gender "1" reads the male table; any other gender, including an empty one,
            // reads the female table.
            if (customerInfo.getUserGender().equals("1")) {
                MeasItem4Male item = DataSupport.select("rotateAngleDir").where("itemCode = ?", itemCode).findFirst(MeasItem4Male.class);
                dir = item == null ? null : item.getRotateAngleDir();
            } else {
                MeasItem4Female item = DataSupport.select("rotateAngleDir").where("itemCode = ?", itemCode).findFirst(MeasItem4Female.class);
                dir = item == null ? null : item.getRotateAngleDir();
            }
            // dir may be null (no matching row) or non-numeric; parseDouble then throws
            // NullPointerException or NumberFormatException, and both are caught as angle 0. For
            // "90" the angle is about 1.571 rad.
            try {
                angle = Math.toRadians(Double.parseDouble(dir));
            } catch (RuntimeException e) {
                angle = 0;
            }
        }
        // The model turns by the negative angle, so "90" gives yaw -1.571; gesture pitch, position
        // and scale are also reset.
        yaw = -angle;
        pitch = 0;
        turntable.setPosition(0, 0, 0);
        turntable.setScale(1);
        applyRotation();
        return angle;
    }

    private void applyRotation() {
        // Pitch about X times yaw about Y, so the yaw turn applies first and then the pitch; the
        // radians are converted to the degrees fromAngleAxis takes.
        turntable.setOrientation(new Quaternion().fromAngleAxis(Vector3.Axis.X, Math.toDegrees(pitch))
                .multiply(new Quaternion().fromAngleAxis(Vector3.Axis.Y, Math.toDegrees(yaw))));
    }

    /**
     * Where a scene point shows on the view, in pixels, y measured from the bottom.
     */
    public Vector3 toScreenPosition(double x, double y, double z) {
        // Projection times view, so a point is moved into camera space first and then projected;
        // clone keeps the camera's own matrix unchanged.
        Matrix4 viewProjection = getCurrentCamera().getProjectionMatrix().clone().multiply(getCurrentCamera().getViewMatrix());
        Vector3 ndc = new Vector3(x, y, z).project(viewProjection);
        // NDC -1..1 maps to 0..size, so on a 1080-pixel-wide view ndc.x 0.5 gives 810. y grows
        // upward as in NDC, which is why it counts from the bottom, and z stays in NDC.
        return new Vector3((ndc.x + 1) / 2 * getViewportWidth(), (ndc.y + 1) / 2 * getViewportHeight(), ndc.z);
    }
}
