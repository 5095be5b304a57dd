/*
 * Reads the PMML model from the app's assets into a JPMML evaluator that is verified before it is
 * returned, and turns an evaluation's raw results into plain values keyed by field name.
 */
package com.brivilio.tozisdk.utils;

import android.content.Context;

import org.dmg.pmml.FieldName;
import org.jpmml.evaluator.Evaluator;
import org.jpmml.evaluator.EvaluatorUtil;
import org.jpmml.evaluator.LoadingModelEvaluatorBuilder;

import java.io.InputStream;
import java.util.Map;

/**
 * Loads the pose model that PosePredictUtils evaluates and decodes its results.
 */
public class JpmmlUtils {
    /**
     * The model in the assets: inputs x1..x14, output "pose" (1 when the pose is right).
     */
    public static final String POSE_MODEL_ASSET = "pose_model.pmml";

    public static Evaluator loadPoseEvaluator(Context context) throws Exception {
        InputStream is = context.getAssets().open(POSE_MODEL_ASSET);
        try {
            Evaluator evaluator = new LoadingModelEvaluatorBuilder().load(is).build();
            // Runs the model's own verification check, so a faulty model throws here rather than
            // on the first prediction; the finally block still closes the stream either way.
            evaluator.verify();
            return evaluator;
        } finally {
            is.close();
        }
    }

    /**
     * The results keyed by field name, with each value reduced to its plain Java value.
     */
    public static Map<String, ?> decodeAll(Map<FieldName, ?> results) {
        return EvaluatorUtil.decodeAll(results);
    }
}
