/*
 * Checks that TripleClassTransformation turns a pair of binary labels into one three-valued class,
 * drops the label attributes from the result and counts each class. Class 0 is given when both
 * labels are 0, class 1 when only the second label is relevant, and class 2 when the first label
 * is relevant, whatever the second.
 */
package mulan.transformations.multiclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import mulan.data.LabelsMetaDataImpl;
import mulan.data.LabelNodeImpl;
import mulan.data.MultiLabelInstances;

import org.junit.Test;

import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.Instance;
import weka.core.Instances;

public class TripleClassTransformationTest {

    @Test
    public void eachLabelPairGetsItsClass() throws Exception {
        ArrayList<String> binary = new ArrayList<String>();
        binary.add("0");
        binary.add("1");
        ArrayList<Attribute> attributes = new ArrayList<Attribute>();
        attributes.add(new Attribute("x"));
        attributes.add(new Attribute("a", binary));
        attributes.add(new Attribute("b", binary));
        Instances data = new Instances("pairs", attributes, 0);
        // The four rows cover each (a, b) pair once, and the x value marks which row is which.
        double[][] rows = {{0.1, 0, 0}, {0.2, 0, 1}, {0.3, 1, 0}, {0.4, 1, 1}};
        for (double[] row : rows) {
            data.add(new DenseInstance(1.0, row));
        }
        LabelsMetaDataImpl labels = new LabelsMetaDataImpl();
        labels.addRootNode(new LabelNodeImpl("a"));
        labels.addRootNode(new LabelNodeImpl("b"));
        TripleClassTransformation transformation = new TripleClassTransformation(new MultiLabelInstances(data, labels));

        Instances result = transformation.transformInstances(0, 1);
        // Only x and the new class remain; both label attributes are gone.
        assertEquals(2, result.numAttributes());
        String[] expected = {"0", "1", "2", "2"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], result.instance(i).value(0), 0);
            assertEquals(expected[i], result.instance(i).stringValue(result.classIndex()));
        }
        // There is one row each for classes 0 and 1 and two rows for class 2.
        assertArrayEquals(new int[]{1, 1, 2}, transformation.getNumClass());

        // the pair (b, a) of the row (a=0, b=1) is (1, 0)
        Instance swapped = transformation.transformInstance(data.instance(1), 1, 0);
        assertEquals("2", swapped.stringValue(swapped.numAttributes() - 1));

        // another pair gets a set of its own
        Instances other = transformation.transformInstances(1, 0);
        // Both sets still hold all four rows, so the second call left the first result unchanged.
        assertEquals(rows.length, other.numInstances());
        assertEquals(rows.length, result.numInstances());
        // Row 2 has a = 1 and b = 0, so with b as the first label it gets class 1.
        assertEquals("1", other.instance(2).stringValue(other.classIndex()));
    }
}
