package mulan.transformations.multiclass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import mulan.data.MultiLabelInstances;
import mulan.transformations.RemoveAllLabels;

import weka.core.Attribute;
import weka.core.Instance;
import weka.core.Instances;
import weka.filters.unsupervised.attribute.Add;

/**
 * TripleClassTransformation class implements the methods that transform a
 * multi-label instance into a single-label. The corresponding single label is
 * constructed from a pair of binary labels (0/1) as a 2-bit value, where 10
 * and 11 are merged, giving the class values 0 to 2.
 *
 */
public class TripleClassTransformation implements Serializable {

    protected int numOfLabels;
    protected int[] labelIndices;
    protected int[] num_class = new int[3];
    protected Instances data;
    protected Instances shell;
    private RemoveAllLabels remove;
    private Add add;

    /**
     * Constructor that creates an TripleClassTransformation object from the
     * multi-label data.
     *
     * @param mlData the multi-label data
     */
    public TripleClassTransformation(MultiLabelInstances mlData) {

        labelIndices = mlData.getLabelIndices();
        numOfLabels = mlData.getNumLabels();
        data = mlData.getDataSet();
        // Copies only the header, with no instances.
        shell = new Instances(data, 0);
        try {
            shell = RemoveAllLabels.transformInstances(shell, labelIndices);
            ArrayList<String> classValues = new ArrayList<>(numOfLabels);

            // make class values
            int allClass = 3;
            for (int x = 0; x < allClass; x++) {
                classValues.add("" + x);
            }

            Attribute newClass = new Attribute("Class", classValues);
            shell.insertAttributeAt(newClass, shell.numAttributes());
            shell.setClassIndex(shell.numAttributes() - 1);
        } catch (Exception e) {
            Logger.getLogger(TripleClassTransformation.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Transforms every multilabel instance of the data into a singlelabel
     * instance built from the two given labels and adds it to the shell
     *
     * @param lFirst index of the first label
     * @param lLast index of the second label
     * @return the modified data
     */
    public Instances transformInstances(int lFirst, int lLast) throws Exception {

        // Each call starts from an empty shell and zero counts, so the result holds only this pair.
        shell = new Instances(shell, 0);
        num_class = new int[3];
        for (int instanceIndex = 0; instanceIndex < data.numInstances(); instanceIndex++) {
            Instance result = transformInstance(data.instance(instanceIndex), lFirst, lLast);
            shell.add(result);
        }
        return shell;
    }

    public Instance transformInstance(Instance instance, int first, int last) {
        // Labels must hold 0 or 1. The class is 2*first + last, so (0,0)=0, (0,1)=1, (1,0)=2 and
        // (1,1)=3, and 3 is merged into 2. Any other label value gives an index outside num_class.
        int classValue = (int) instance.value(labelIndices[first]);
        classValue *= 2;
        classValue += (int) instance.value(labelIndices[last]);
        if (classValue == 2 || classValue == 3) {
            classValue = 2;
            // Counts are kept per class value and add up across calls until the next
            // transformInstances run.
            num_class[classValue]++;
        } else {
            num_class[classValue]++;
        }
        try {
            Instance transformed = RemoveAllLabels.transformInstance(instance, labelIndices);

            // The new value goes last, matching the class attribute appended last to shell in the
            // constructor.
            transformed.insertAttributeAt(transformed.numAttributes());
            // classValue is used as the index of the nominal value "0", "1" or "2".
            transformed.setValue(transformed.numAttributes() - 1, classValue);

            // Links the instance to shell's header so the new class attribute resolves as nominal.
            transformed.setDataset(shell);

            return transformed;

        } catch (Exception ex) {
            Logger.getLogger(TripleClassTransformation.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    public int[] getNumClass() {
        return num_class;
    }
}
