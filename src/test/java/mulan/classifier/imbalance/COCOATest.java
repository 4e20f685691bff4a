/*
 * Trains COCOA with J48 on the first 200 of 300 generated rows and checks its predictions on the
 * last 100, once without and once with the binary under-sampling.
 */
package mulan.classifier.imbalance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import mulan.classifier.MultiLabelOutput;
import mulan.data.MultiLabelInstances;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weka.classifiers.trees.J48;
import weka.core.Instance;
import weka.core.Instances;

public class COCOATest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void predictsTheLabelsWithAndWithoutTheBinaryBalanceLearner() throws Exception {
        File dir = folder.getRoot();
        MultiLabelTestData.write(dir, "data", 300);
        MultiLabelInstances data = new MultiLabelInstances(new File(dir, "data.arff").getPath(), new File(dir, "data.xml").getPath());
        // The training set keeps the original label metadata, so the label indices match those of
        // the test rows.
        MultiLabelInstances train = new MultiLabelInstances(new Instances(data.getDataSet(), 0, 200), data.getLabelsMetaData());
        // The test rows are rows 200 to 299, so none of them was seen in training.
        Instances test = new Instances(data.getDataSet(), 200, 100);
        int[] labelIndices = data.getLabelIndices();

        for (boolean balance : new boolean[]{false, true}) {
            COCOA cocoa = new COCOA(new J48());
            cocoa.setUseBinaryBalanceLearner(balance);
            cocoa.build(train);
            int correct = 0;
            for (Instance instance : test) {
                MultiLabelOutput output = cocoa.makePrediction(instance);
                boolean[] expected = new boolean[labelIndices.length];
                for (int j = 0; j < labelIndices.length; j++) {
                    expected[j] = instance.value(labelIndices[j]) == 1;
                    // Confidences are averages of class probabilities, so each must lie between 0
                    // and 1.
                    assertTrue(output.getConfidences()[j] >= 0 && output.getConfidences()[j] <= 1);
                }
                assertEquals(labelIndices.length, output.getBipartition().length);
                // A row counts only when all three labels match; each generated label depends on a
                // single feature, so J48 is expected to get at least 80 of the 100 rows right.
                if (Arrays.equals(expected, output.getBipartition())) {
                    correct++;
                }
            }
            assertTrue("exact matches: " + correct, correct >= 80);
        }
    }
}
