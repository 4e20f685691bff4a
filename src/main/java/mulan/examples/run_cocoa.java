/*
 * Runs 10-fold cross-validation of a COCOA multi-label learner over each dataset named in a list
 * and writes each result set to a text file. The learner uses a J48 decision tree as its base and
 * has its binary balance learner switched on. Each dataset is read from a name.arff and name.xml
 * pair and scored with macro F-measure and macro AUC. An error on one dataset is logged, and the
 * loop then moves on to the next.
 */
package mulan.examples;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import mulan.classifier.imbalance.COCOA;
import mulan.data.InvalidDataFormatException;
import mulan.data.MultiLabelInstances;
import mulan.evaluation.Evaluator;
import mulan.evaluation.MultipleEvaluation;
import mulan.evaluation.measure.MacroAUC;
import mulan.evaluation.measure.MacroFMeasure;
import mulan.evaluation.measure.Measure;

import weka.classifiers.trees.J48;

public class run_cocoa {
	
	
   public static void main(String[] args) {
	   
	   ArrayList<String> listArff = new ArrayList<String>();
	   listArff.add("emotions");
	   listArff.add("CAL500_l124");

       int numFolds = 10;
       
       J48 j48 = new J48();
       // One learner object serves every dataset, and each crossValidate call is handed this same
       // instance.
       COCOA cocoa = new COCOA(j48);
       cocoa.setUseBinaryBalanceLearner(true);
       String arffFilename = "";
       String xmlFilename = "";
       for(int i = 0; i<listArff.size();i++){
    	   try {
    		   arffFilename =  listArff.get(i)+ ".arff";
    		   xmlFilename = listArff.get(i) + ".xml";
    		   System.out.println("Loading the dataset...");
    		   MultiLabelInstances dataset = new MultiLabelInstances(arffFilename, xmlFilename);
    		   Evaluator eval = new Evaluator();
    		   ArrayList<Measure> allMeasures = new ArrayList<Measure>();
    		   int numLabels = dataset.getNumLabels();
    		   // Both measures are sized by the current dataset's label count, so they are built
    		   // again for each dataset.
    		   allMeasures.add(new MacroFMeasure(numLabels));
    		   allMeasures.add(new MacroAUC(numLabels));

    		   MultipleEvaluation results = eval.crossValidate(cocoa, dataset, allMeasures, numFolds);
    		   
    		   // The file name is built from the list entry, e.g. "emotions" gives
    		   // COCOA_emotions_results.txt.
    		   PrintWriter resultPrintWriter = new PrintWriter("COCOA_"+ listArff.get(i)+  "_results.txt");
    		   resultPrintWriter.print(results);
    		   resultPrintWriter.close();
           } catch (InvalidDataFormatException ex) {
               Logger.getLogger(run_cocoa.class.getName()).log(Level.SEVERE, null, ex);
           } catch (Exception ex) {
        	   Logger.getLogger(run_cocoa.class.getName()).log(Level.SEVERE, null, ex);
           }
    	   
       }
    
   }
}
