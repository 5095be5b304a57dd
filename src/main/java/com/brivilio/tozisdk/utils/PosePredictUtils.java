package com.brivilio.tozisdk.utils;

import android.graphics.PointF;

import com.brivilio.tozisdk.api.OnHumanPoseListener;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.stat.regression.OLSMultipleLinearRegression;
import org.dmg.pmml.FieldName;
import org.jpmml.evaluator.Evaluator;
import org.jpmml.evaluator.FieldValue;
import org.jpmml.evaluator.InputField;

/**
 * Checks a set of body key points against a fixed front or side reference pose and reports the
 * outcome to a single static listener.
 */
public class PosePredictUtils {

    private static OnHumanPoseListener onHumanPoseListener;

    /**
     * @param mDrawPoints key point coordinate list
     */
    public static void posePredict(CopyOnWriteArrayList<PointF> mDrawPoints, int which, Evaluator evaluator) {
        // mDrawPoints must hold exactly as many points as the reference tables have rows (14).
        // Fewer than 2 points throws here, and any other count breaks the regression below.
        double[][] input = addNosePoint(mDrawPoints);

        //the distance between each reference data point and the best fitting model
        double[] euclideanDist;
        //transposed and normalized input point data
        double[][] inputTNormalize = normalizeData(new Array2DRowRealMatrix(input).transpose().getData());
        // regression model matrix
        double[][] results = new double[inputTNormalize.length][];
        //front shot model
        if (which == 0) {
            // The reference points are transposed to 2 rows (x, y) and normalized the same way as
            // the input. This puts both sets on a 0..1 scale per axis before fitting.
            double[][] frontTNormalize = normalizeData(new Array2DRowRealMatrix(FRONT_STANDARD_DATA).transpose().getData());
            //Each iteration will regress the best-fit model through the 14 point data line by line
            double[][] inputTemp = new double[1][];
            // One regression object serves both axes. newSampleData replaces the previous sample,
            // so each axis is fitted on its own.
            OLSMultipleLinearRegression regression = new OLSMultipleLinearRegression();
            for (int i = 0; i < inputTNormalize.length; i++) {
                inputTemp[0] = inputTNormalize[i];
                // This regresses the reference coordinates on the input coordinates for one axis.
                // Reference minus residuals is then the fitted values, which are the input mapped
                // onto the reference frame.
                regression.newSampleData(frontTNormalize[i], new Array2DRowRealMatrix(inputTemp).transpose().getData());
                //Calculate Regression Model Residuals
                double[] residuals = regression.estimateResiduals();
                //line fit model, reference data matrix minus residuals
                results[i] = arrayMinus(frontTNormalize[i], residuals);
            }
            // Both matrices are transposed back to one row per point, giving one distance per
            // point.
            euclideanDist = euclideanDistance(new Array2DRowRealMatrix(frontTNormalize).transpose().getData(), new Array2DRowRealMatrix(results).transpose().getData());
        } else {
            //side taker model
            //transpose and normalize the fixed data point matrix respectively
            double[][] sideTNormalize = normalizeData(new Array2DRowRealMatrix(SIDE_STANDARD_DATA).transpose().getData());
            //Each iteration will regress the best-fitting model through the 14 point data line by line.
            double[][] inputTemp = new double[1][];
            OLSMultipleLinearRegression regression = new OLSMultipleLinearRegression();
            for (int i = 0; i < inputTNormalize.length; i++) {
                inputTemp[0] = inputTNormalize[i];
                regression.newSampleData(sideTNormalize[i], new Array2DRowRealMatrix(inputTemp).transpose().getData());
                //Calculate the residuals of the regression model.
                double[] residuals = regression.estimateResiduals();
                //Best-fit model, reference data matrix minus residuals
                results[i] = arrayMinus(sideTNormalize[i], residuals);
            }
            euclideanDist = euclideanDistance(new Array2DRowRealMatrix(sideTNormalize).transpose().getData(), new Array2DRowRealMatrix(results).transpose().getData());
        }
        // The keys "x1", "x2", and so on must match the model's input field names. A field with no
        // matching key gets a null raw value passed to prepare().
        Map<String, Object> inputDataRecord = new LinkedHashMap<>();
        for (int i = 0; i < euclideanDist.length; i++) {
            inputDataRecord.put("x" + (i + 1), euclideanDist[i]);
        }

        Map<FieldName, FieldValue> arguments = new LinkedHashMap<>();
        List<? extends InputField> inputFields = evaluator.getInputFields();
        //prepare() casts the raw data to the data type expected by the prediction model
        for (InputField inputField : inputFields) {
            FieldName inputName = inputField.getName();
            Object rawValue = inputDataRecord.get(inputName.getValue());
            FieldValue inputValue = inputField.prepare(rawValue);
            arguments.put(inputName, inputValue);
        }
        Map<FieldName, ?> evaluateResults = evaluator.evaluate(arguments);
        Map<String, ?> resultsDecoded = JpmmlUtils.decodeAll(evaluateResults);

        // The pose counts as OK if any decoded output equals Integer 1. A Double 1.0 or a String
        // "1" does not match, and a null value throws.
        boolean isPoseOk = false;
        for (Map.Entry<String, ?> entry : resultsDecoded.entrySet()) {
            if (entry.getValue().equals(1)) {
                isPoseOk = true;
            }
        }
        // Without a listener, the result is computed and then dropped.
        if (onHumanPoseListener != null)
            if (isPoseOk) {
                onHumanPoseListener.onPoseOk();
            } else {
                onHumanPoseListener.onPoseError();
            }
    }

    /**
     * Each element of the two arrays minus
     *
     * @param arr1 data array 1
     * @param arr2 data array 2
     * @return Each element of the two arrays minus
     */
    private static double[] arrayMinus(double[] arr1, double[] arr2) {
        // arr2 must be at least as long as arr1. Extra elements in arr2 are ignored.
        double[] result = new double[arr1.length];
        for (int i = 0; i < arr1.length; i++) {
            result[i] = arr1[i] - arr2[i];
        }
        return result;
    }

    /**
     * Convert human key point coordinate data
     */
    private static double[][] addNosePoint(CopyOnWriteArrayList<PointF> mDrawPoint) {
        // At least two points are required, because indices 0 and 1 are read. Only point 0 is
        // changed. For example, (100, 50) and (100, 90) make point 0 become (100, 70).
        double[][] points = new double[mDrawPoint.size()][2];
        for (int i = 0; i < mDrawPoint.size(); i++) {
            points[i][0] = mDrawPoint.get(i).x;
            points[i][1] = mDrawPoint.get(i).y;
        }
        //Replace the first point with the midpoint between it and the neck point
        double topX = points[0][0];
        double topY = points[0][1];
        double neckX = points[1][0];
        double neckY = points[1][1];

        points[0][0] = (topX + neckX) * 0.5;
        points[0][1] = (topY + neckY) * 0.5;

        return points;
    }

    /**
     * 对于传入的数据归一化处理（max-min）
     */
    private static double[][] normalizeData(double[][] input) {
        // The input must be 2 rows (x, y) of equal length. Sorted copies are used only to find min
        // and max, and the originals keep their point order. For example, x = {10, 30, 20} becomes
        // {0, 1, 0.5}.
        double[] xAxisOri = input[0].clone();
        double[] yAxisOri = input[1].clone();
        double[] xAxis = input[0].clone();
        double[] yAxis = input[1].clone();

        Arrays.sort(xAxis);
        Arrays.sort(yAxis);

        double xMax = xAxis[xAxis.length - 1];
        double yMax = yAxis[yAxis.length - 1];
        double xMin = xAxis[0];
        double yMin = yAxis[0];
        // A zero range is replaced by 0.0001 to avoid dividing by zero. That axis then maps
        // entirely to 0.
        double scaleX = (xMax - xMin == 0) ? 0.0001 : xMax - xMin;
        double scaleY = (yMax - yMin == 0) ? 0.0001 : yMax - yMin;
        for (int i = 0; i < xAxisOri.length; i++) {
            xAxisOri[i] = (xAxisOri[i] - xMin) / scaleX;
            yAxisOri[i] = (yAxisOri[i] - yMin) / scaleY;
        }
        return new double[][]{xAxisOri, yAxisOri};
    }

    /**
     * Calculate the Euclidean distance between each point and the best fitting model
     *
     * @param modelData     reference data matrix
     * @param transformData best fit model
     * @return Euclidean distance between each point and the best fitting model
     */
    private static double[] euclideanDistance(double[][] modelData, double[][] transformData) {
        // clone() copies only the outer array, so the rows of modelData are overwritten with
        // absolute differences. Callers pass a freshly transposed array.
        double[][] manhattanDistance = modelData.clone();
        for (int i = 0; i < modelData.length; i++) {
            for (int j = 0; j < modelData[i].length; j++) {
                manhattanDistance[i][j] = Math.abs(modelData[i][j] - transformData[i][j]);
            }
        }
        double[] euclideanDistance = new double[manhattanDistance.length];
        for (int i = 0; i < manhattanDistance.length; i++) {
            // Only columns 0 and 1 are used. For example, differences (3, 4) give a distance of 5.
            euclideanDistance[i] = Math.sqrt(Math.pow(manhattanDistance[i][0], 2) + Math.pow(manhattanDistance[i][1], 2));
        }
        return euclideanDistance;
    }

    /**
     * These are the front reference points as (x, y) rows. The row count must equal the number of
     * input points.
     */
    private static final double[][] FRONT_STANDARD_DATA = {
            {196.70431518554688, 161.19908142089844}
            , {197.73773193359375, 187.2648162841797}
            , {173.75022888183594, 187.25123596191406}
            , {154.98294067382812, 213.43496704101562}
            , {138.27029418945312, 238.47994995117188}
            , {220.7252960205078, 187.2690887451172}
            , {238.48690795898438, 216.52349853515625}
            , {255.1228790283203, 244.69558715820312}
            , {180.0560302734375, 255.1206817626953}
            , {186.23403930664062, 306.2621765136719}
            , {181.06471252441406, 359.4833068847656}
            , {213.4261016845703, 255.13507080078125}
            , {210.27989196777344, 305.2384948730469}
            , {210.23919677734375, 358.4504089355469}};

    /**
     * These are the side reference points in the same layout. Rows 7 and 8 are (0, 0) and still
     * take part in normalization and fitting.
     */
    private static final double[][] SIDE_STANDARD_DATA = {
            {153.85194396972656, 44.30484390258789}
            , {128.85235595703125, 80.84434509277344}
            , {122.63233184814453, 81.91812133789062}
            , {121.55980682373047, 144.51815795898438}
            , {130.94847106933594, 195.66822814941406}
            , {135.10604858398438, 79.81084442138672}
            , {0.0, 0.0}
            , {0.0, 0.0}
            , {125.71824645996094, 190.42352294921875}
            , {125.72187805175781, 266.6321105957031}
            , {113.25316619873047, 338.63165283203125}
            , {138.23995971679688, 188.37258911132812}
            , {128.84510803222656, 264.54034423828125}
            , {120.5509262084961, 328.1701354980469}};

    /**
     * The listener is static, so it is shared by every caller. Setting it replaces the previous
     * one, and null turns callbacks off.
     */
    public static void setOnHumanPoseListener(OnHumanPoseListener onHumanPoseListener) {
        PosePredictUtils.onHumanPoseListener = onHumanPoseListener;
    }
}
