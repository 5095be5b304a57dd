/*
 * Loads the pose model through JpmmlUtils and hands PosePredictUtils fourteen keypoints. The test
 * records which of the listener's two callbacks fires. The listener is set through a static setter
 * before each prediction, so a check always sees only its own answers.
 */
package com.brivilio.tozisdk.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import com.brivilio.tozisdk.api.OnHumanPoseListener;

import org.jpmml.evaluator.Evaluator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PosePredictUtilsTest {

    /** A person standing straight, arms a little out (head top, neck, right arm, left arm, right leg, left leg), in camera pixels. */
    private static final float[][] STANDING = {{383, 141}, {391, 349}, {295, 349}, {220, 454}, {153, 554}, {483, 349},
            {554, 466}, {620, 579}, {320, 620}, {345, 825}, {324, 1038}, {454, 621}, {441, 821}, {441, 1034}};

    @Test
    public void standingPoseIsOkAndARaisedArmIsNot() throws Exception {
        Evaluator model = JpmmlUtils.loadPoseEvaluator(RuntimeEnvironment.getApplication());
        assertEquals("ok", check(STANDING, model));
        // clone() copies only the outer array. Rows 3 and 4 are replaced with new arrays rather
        // than edited, so STANDING stays unchanged.
        float[][] raised = STANDING.clone();
        // The right elbow and wrist move above the shoulder at y 349; a smaller y is higher in the
        // photo.
        raised[3] = new float[]{250, 250};
        raised[4] = new float[]{220, 130};
        assertEquals("error", check(raised, model));
    }

    private static String check(float[][] pose, Evaluator model) {
        final List<String> answers = new ArrayList<>();
        PosePredictUtils.setOnHumanPoseListener(new OnHumanPoseListener() {
            @Override
            public void onPoseOk() {
                answers.add("ok");
            }

            @Override
            public void onPoseError() {
                answers.add("error");
            }
        });
        CopyOnWriteArrayList<PointF> points = new CopyOnWriteArrayList<>();
        for (float[] p : pose) points.add(new PointF(p[0], p[1]));
        PosePredictUtils.posePredict(points, 0, model);
        // A single answer is expected. If both callbacks fired, the result would read "ok,error"
        // and fail the assertion.
        return String.join(",", answers);
    }
}
