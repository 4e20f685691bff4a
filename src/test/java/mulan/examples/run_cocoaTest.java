/*
 * Checks that the run_cocoa example writes macro-averaged F-measure and AUC results for a dataset
 * in the working directory and writes nothing for an absent one.
 */
package mulan.examples;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import mulan.classifier.imbalance.MultiLabelTestData;

import org.junit.Test;

public class run_cocoaTest {

    @Test
    public void writesTheResultsOfEachDatasetFound() throws Exception {
        // Surefire runs the tests in target/, the working directory that run_cocoa reads
        File dir = new File(System.getProperty("user.dir"));
        // Removing the CAL500 file and any old results file lets the final assertion show that a
        // missing dataset produces no results.
        new File(dir, "CAL500_l124.arff").delete();
        new File(dir, "COCOA_CAL500_l124_results.txt").delete();
        MultiLabelTestData.write(dir, "emotions", 300);

        run_cocoa.main(new String[0]);

        String results = new String(Files.readAllBytes(new File(dir, "COCOA_emotions_results.txt").toPath()), "UTF-8");
        // The (?s) flag lets . span line breaks, so the line may appear anywhere in the file.
        assertTrue(results, results.matches("(?s).*Macro-averaged F-Measure: [0-9.]+.*"));
        assertTrue(results, results.matches("(?s).*Macro-averaged AUC: [0-9.]+.*"));
        assertFalse(new File(dir, "COCOA_CAL500_l124_results.txt").exists());
    }
}
