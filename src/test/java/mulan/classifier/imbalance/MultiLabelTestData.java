/*
 * Generates a small synthetic multi-label dataset for tests, written as Mulan's pair of an ARFF
 * file and an XML label file.
 */
package mulan.classifier.imbalance;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Random;

public class MultiLabelTestData {

    /**
     * Writes name.arff and name.xml (Mulan's format) into dir: rows of three numeric features and
     * three labels, label j relevant when feature j is above 0.5, 0.7 and 0.8 in turn.
     */
    public static void write(File dir, String name, int numInstances) throws IOException {
        double[] thresholds = {0.5, 0.7, 0.8};
        // The fixed seed makes every call with the same row count write the same rows.
        Random random = new Random(1);
        PrintWriter arff = new PrintWriter(new File(dir, name + ".arff"));
        arff.println("@relation " + name);
        for (int f = 0; f < 3; f++) {
            arff.println("@attribute f" + f + " numeric");
        }
        for (int j = 0; j < 3; j++) {
            arff.println("@attribute label" + j + " {0,1}");
        }
        arff.println("@data");
        for (int n = 0; n < numInstances; n++) {
            // Features are uniform in [0, 1), so label 0 is relevant on about half of the rows,
            // label 1 on about 30% and label 2 on about 20%, which makes the labels increasingly
            // imbalanced.
            double[] features = {random.nextDouble(), random.nextDouble(), random.nextDouble()};
            arff.println(features[0] + "," + features[1] + "," + features[2]
                    + "," + (features[0] > thresholds[0] ? 1 : 0)
                    + "," + (features[1] > thresholds[1] ? 1 : 0)
                    + "," + (features[2] > thresholds[2] ? 1 : 0));
        }
        // Closing flushes the file before a caller reads it.
        arff.close();
        PrintWriter xml = new PrintWriter(new File(dir, name + ".xml"));
        xml.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.println("<labels xmlns=\"http://mulan.sourceforge.net/labels\">");
        // These label names must match the label attribute names written above, or the two files
        // will not load together.
        for (int j = 0; j < 3; j++) {
            xml.println("<label name=\"label" + j + "\"></label>");
        }
        xml.println("</labels>");
        xml.close();
    }
}
