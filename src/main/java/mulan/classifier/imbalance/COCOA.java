/*
 * Learns each label from one binary model and up to ten triple-class models that pair it with
 * other labels, averages their probabilities for that label into a confidence, and thresholds the
 * confidence. buildInternal trains the models label by label, and its threshold search calls
 * confidence, so a label's models must exist before that search runs. Prediction reuses the same
 * models, the stored transformations and the thresholds.
 */
package mulan.classifier.imbalance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import mulan.classifier.MultiLabelOutput;
import mulan.classifier.transformation.TransformationBasedMultiLabelLearner;
import mulan.data.MultiLabelInstances;
import mulan.evaluation.measure.InformationRetrievalMeasures;
import mulan.imbalance.ResamplingImbalancedData;
import mulan.transformations.BinaryRelevanceTransformation;
import mulan.transformations.multiclass.TripleClassTransformation;

import weka.classifiers.AbstractClassifier;
import weka.classifiers.Classifier;
import weka.core.Instance;
import weka.core.Instances;

/**
 * COCOA (cross-coupling aggregation): each label is learned from its own binary model and from
 * triple-class models that couple it with other labels, each trained on rebalanced data.
 */
public class COCOA extends TransformationBasedMultiLabelLearner {

    /**
     * When true, each binary set is under-sampled before training; the triple-class sets are
     * resampled with SMOTE either way.
     */
    private boolean useBinaryBalanceLearner = false;
    private BinaryRelevanceTransformation brt;
    private Classifier[] binaryModels;
    /**
     * coupledLabels[j][i] is the other label that triple model i of label j pairs with;
     * tripleTransformations and tripleModels use the same indices.
     */
    private int[][] coupledLabels;
    private TripleClassTransformation[][] tripleTransformations;
    private Classifier[][] tripleModels;
    private double[] thresholds;

    public COCOA(Classifier classifier) {
        super(classifier);
    }

    public void setUseBinaryBalanceLearner(boolean useBinaryBalanceLearner) {
        this.useBinaryBalanceLearner = useBinaryBalanceLearner;
    }

    @Override
    protected void buildInternal(MultiLabelInstances trainingSet) throws Exception {
        // Each label gets at most ten partners: with three labels this is min(10, 2) = 2, so every
        // label pairs with both others, and with one label no triple model is built.
        int numCoupled = Math.min(10, numLabels - 1);
        // A fixed seed gives the same partners on every build of the same data; the one generator
        // is shared by all labels, so each label gets its own draw.
        Random random = new Random(1);
        brt = new BinaryRelevanceTransformation(trainingSet);
        binaryModels = new Classifier[numLabels];
        coupledLabels = new int[numLabels][numCoupled];
        tripleTransformations = new TripleClassTransformation[numLabels][numCoupled];
        tripleModels = new Classifier[numLabels][numCoupled];
        thresholds = new double[numLabels];
        Instances data = trainingSet.getDataSet();

        for (int j = 0; j < numLabels; j++) {
            Instances binarySet = brt.transformInstances(j);
            if (useBinaryBalanceLearner) {
                binarySet = new ResamplingImbalancedData(binarySet).randomUnderSampling(false);
            }
            // Each model is trained on its own copy, so the base classifier itself is never
            // trained.
            binaryModels[j] = AbstractClassifier.makeCopy(baseClassifier);
            binaryModels[j].buildClassifier(binarySet);

            ArrayList<Integer> others = new ArrayList<>();
            for (int k = 0; k < numLabels; k++) {
                if (k != j) {
                    others.add(k);
                }
            }
            // Taking the first numCoupled labels after the shuffle gives distinct partners with no
            // repeats.
            Collections.shuffle(others, random);
            for (int i = 0; i < numCoupled; i++) {
                coupledLabels[j][i] = others.get(i);
                // The transformation is kept for each pair because confidence must transform a new
                // instance the same way at prediction time.
                tripleTransformations[j][i] = new TripleClassTransformation(trainingSet);
                Instances tripleSet = tripleTransformations[j][i].transformInstances(j, coupledLabels[j][i]);
                tripleSet = new ResamplingImbalancedData(tripleSet).smoteInstances();
                tripleModels[j][i] = AbstractClassifier.makeCopy(baseClassifier);
                tripleModels[j][i].buildClassifier(tripleSet);
            }

            // the threshold is the value of f_j that gives label j the highest F-measure on the
            // training instances
            double[] values = new double[data.numInstances()];
            for (int n = 0; n < values.length; n++) {
                values[n] = confidence(data.instance(n), j);
            }
            double bestF = -1;
            // Every training confidence is tried as a threshold: for values {0.2, 0.6, 0.9} with
            // label j relevant on the last two, 0.6 gives tp=2, fp=0, fn=0, while 0.2 adds one
            // false positive.
            for (double threshold : values) {
                int tp = 0, fp = 0, fn = 0;
                for (int n = 0; n < values.length; n++) {
                    boolean relevant = data.instance(n).value(labelIndices[j]) == 1;
                    // The >= comparison matches makePredictionInternal, so the row whose value
                    // equals the threshold counts as predicted.
                    boolean predicted = values[n] >= threshold;
                    if (predicted && relevant) {
                        tp++;
                    } else if (predicted) {
                        fp++;
                    } else if (relevant) {
                        fn++;
                    }
                }
                double f = InformationRetrievalMeasures.fMeasure(tp, fp, fn, 1);
                // The strict comparison keeps the earliest of equally good thresholds in row
                // order.
                if (f > bestF) {
                    bestF = f;
                    thresholds[j] = threshold;
                }
            }
        }
    }

    /**
     * f_j(x): P(label j = 1) from the binary model and P(class "2") from each coupled model,
     * averaged over the K + 1 models.
     */
    private double confidence(Instance instance, int j) throws Exception {
        double sum = binaryModels[j].distributionForInstance(brt.transformInstance(instance, j))[1];
        for (int i = 0; i < coupledLabels[j].length; i++) {
            Instance transformed = tripleTransformations[j][i].transformInstance(instance, j, coupledLabels[j][i]);
            // Index 2 is the triple class given when label j is relevant, whatever the coupled
            // label is, so this adds each coupled model's probability for label j.
            sum += tripleModels[j][i].distributionForInstance(transformed)[2];
        }
        return sum / (coupledLabels[j].length + 1);
    }

    @Override
    protected MultiLabelOutput makePredictionInternal(Instance instance) throws Exception {
        boolean[] bipartition = new boolean[numLabels];
        double[] confidences = new double[numLabels];
        for (int j = 0; j < numLabels; j++) {
            confidences[j] = confidence(instance, j);
            bipartition[j] = confidences[j] >= thresholds[j];
        }
        return new MultiLabelOutput(bipartition, confidences);
    }
}
