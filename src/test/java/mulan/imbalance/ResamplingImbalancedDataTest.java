/*
 * Tests each resampling method of ResamplingImbalancedData on small generated datasets. Each test
 * compares class counts before and after resampling, along with the counts the resampler reports
 * and, in some cases, where rows end up. The binary cases cover both a positive and a negative
 * minority. The multi-class cases cover under-sampling, over-sampling and SMOTE, including a class
 * with one row and a class with none.
 */
package mulan.imbalance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Random;

import org.junit.Test;

import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.Instances;

public class ResamplingImbalancedDataTest {

	/** A dataset of two numeric features and a nominal class with counts[c] rows of class c. */
	private static Instances dataset(int... counts) {
		ArrayList<String> classValues = new ArrayList<String>();
		for(int c = 0; c < counts.length; c++){
			classValues.add("" + c);
		}
		ArrayList<Attribute> attributes = new ArrayList<Attribute>();
		attributes.add(new Attribute("x"));
		attributes.add(new Attribute("y"));
		attributes.add(new Attribute("class", classValues));
		Instances data = new Instances("test", attributes, 0);
		data.setClassIndex(2);
		Random random = new Random(1);
		for(int c = 0; c < counts.length; c++){
			for(int i = 0; i < counts[c]; i++){
				// Rows of class c have x in [c, c + 1), so the classes are separated along x, and
				// the fixed seed makes every call with the same counts give the same rows.
				data.add(new DenseInstance(1.0, new double[]{c + random.nextDouble(), random.nextDouble(), c}));
			}
		}
		return data;
	}

	private static int[] classCounts(Instances data) {
		// nominalCounts is indexed by class value, so an empty class still has a 0 entry.
		return data.attributeStats(data.classIndex()).nominalCounts;
	}

	/** The class values of the last n rows. */
	private static int[] tailClasses(Instances data, int n) {
		int[] classes = new int[n];
		for(int i = 0; i < n; i++){
			classes[i] = (int)data.instance(data.numInstances() - n + i).classValue();
		}
		return classes;
	}

	@Test
	public void randomUnderSamplingCutsTheMajorityAndAppendsTheMinority() throws Exception {
		ResamplingImbalancedData resampling = new ResamplingImbalancedData(dataset(60, 40));
		Instances result = resampling.randomUnderSampling(false);
		// The majority of 60 is cut to the minority's 40, and the minority rows come last.
		assertArrayEquals(new int[]{40, 40}, classCounts(result));
		assertEquals(40, resampling.getNumOfMinorityAfterReasmpling());
		assertArrayEquals(new int[]{1, 1, 1}, tailClasses(result, 3));

		// equal seeds keep the same majority rows
		ResamplingImbalancedData seeded = new ResamplingImbalancedData(dataset(60, 40));
		seeded.setRandomSeed(7);
		ResamplingImbalancedData sameSeed = new ResamplingImbalancedData(dataset(60, 40));
		sameSeed.setRandomSeed(7);
		assertEquals(seeded.randomUnderSampling(false).toString(), sameSeed.randomUnderSampling(false).toString());

		// on balanced data a negative Gaussian offset removes nothing
		for(int i = 0; i < 20; i++){
			assertEquals(50, classCounts(new ResamplingImbalancedData(dataset(50, 50)).randomUnderSampling(true))[0]);
		}
	}

	@Test
	public void randomUnderSamplingRemovesHalfAboveTwoToOneAndHandlesNegativeMinority() throws Exception {
		// Above a 2:1 ratio only half of the majority is removed: 80 becomes 40, not 20.
		assertArrayEquals(new int[]{40, 20}, classCounts(new ResamplingImbalancedData(dataset(80, 20)).randomUnderSampling(false)));

		// Here class 0 is the minority; the majority class 1 is cut to 40, and the class 0 rows
		// are appended last.
		ResamplingImbalancedData resampling = new ResamplingImbalancedData(dataset(40, 60));
		Instances result = resampling.randomUnderSampling(false);
		assertArrayEquals(new int[]{40, 40}, classCounts(result));
		assertEquals(40, resampling.getNumOfMinorityAfterReasmpling());
		assertArrayEquals(new int[]{0, 0, 0}, tailClasses(result, 3));

		// An explicit percentage removes that share of the majority, whichever class holds it: 50%
		// of 90 leaves 45.
		assertArrayEquals(new int[]{45, 30}, classCounts(new ResamplingImbalancedData(dataset(90, 30)).randomUnderSampling(50.0)));
		assertArrayEquals(new int[]{30, 45}, classCounts(new ResamplingImbalancedData(dataset(30, 90)).randomUnderSampling(50.0)));
	}

	@Test
	public void randomOverSamplingGrowsTheMinority() throws Exception {
		ResamplingImbalancedData resampling = new ResamplingImbalancedData(dataset(90, 30));
		assertArrayEquals(new int[]{90, 90}, classCounts(resampling.randomOverSamplingInstances()));
		assertEquals(90, resampling.getNumOfMinorityAfterReasmpling());
		// With 150 the minority grows to 150% of its size, from 30 to 45, rather than up to the
		// majority.
		assertArrayEquals(new int[]{90, 45}, classCounts(new ResamplingImbalancedData(dataset(90, 30)).randomOverSamplingInstances(150)));
	}

	@Test
	public void randomOverSamplingGrowsNegativeMinority() throws Exception {
		assertArrayEquals(new int[]{90, 90}, classCounts(new ResamplingImbalancedData(dataset(30, 90)).randomOverSamplingInstances()));
		// The same targets apply when class 0 is the minority.
		assertArrayEquals(new int[]{45, 90}, classCounts(new ResamplingImbalancedData(dataset(30, 90)).randomOverSamplingInstances(150)));
	}

	@Test
	public void randomUnderSamplingMultiClassCutsAtMostHalf() throws Exception {
		ResamplingImbalancedData resampling = new ResamplingImbalancedData(dataset(20, 30, 100));
		Instances result = resampling.randomUnderSamplingMultiClassInstances();
		// Each class is cut toward the smallest count but by at most half: 30 drops to 20, while
		// 100 stops at 50.
		assertArrayEquals(new int[]{20, 20, 50}, classCounts(result));
		assertArrayEquals(new int[]{20, 20, 50}, resampling.getNumOfEveryClass());
	}

	@Test
	public void randomOverSamplingMultiClassGrowsTowardTheLargest() throws Exception {
		ResamplingImbalancedData resampling = new ResamplingImbalancedData(dataset(100, 30, 50));
		int[] counts = classCounts(resampling.randomOverSamplingMultiClassInstances());
		assertEquals(100, counts[0]);
		// Class 1 only has to land between 90 and 100, while the class that started at 50 must
		// reach the largest count exactly.
		assertTrue(counts[1] >= 90 && counts[1] <= 100);
		assertEquals(100, counts[2]);
		assertArrayEquals(counts, resampling.getNumOfEveryClass());
		// a second call starts again from the original rows
		assertEquals(100, classCounts(resampling.randomOverSamplingMultiClassInstances())[2]);

		resampling = new ResamplingImbalancedData(dataset(100, 30, 50));
		// With 150 each smaller class grows to 150% of its count, 30 to 45 and 50 to 75, and the
		// largest class stays at 100.
		assertArrayEquals(new int[]{100, 45, 75}, classCounts(resampling.randomOverSamplingMultiClassInstances(150)));
		assertArrayEquals(new int[]{100, 45, 75}, resampling.getNumOfEveryClass());
	}

	@Test
	public void smoteSynthesizesTheBinaryMinority() throws Exception {
		Instances data = dataset(90, 30);
		Instances result = new ResamplingImbalancedData(data).smoteInstances();
		assertArrayEquals(new int[]{90, 90}, classCounts(result));
		// the original rows come first
		assertEquals(data.instance(0).toString(), result.instance(0).toString());
		// SMOTE balances to the majority count whichever class is the minority.
		assertArrayEquals(new int[]{90, 90}, classCounts(new ResamplingImbalancedData(dataset(30, 90)).smoteInstances()));
	}

	@Test
	public void smoteSynthesizesEveryMultiClassToTheLargest() throws Exception {
		ResamplingImbalancedData resampling = new ResamplingImbalancedData(dataset(20, 30, 100));
		assertArrayEquals(new int[]{100, 100, 100}, classCounts(resampling.smoteInstances()));
		assertArrayEquals(new int[]{100, 100, 100}, resampling.getNumOfEveryClass());
	}

	@Test
	public void smoteRepeatsAOneRowClassAndLeavesAnEmptyClassEmpty() throws Exception {
		ResamplingImbalancedData resampling = new ResamplingImbalancedData(dataset(1, 0, 10, 40));
		Instances result = resampling.smoteInstances();
		// The one-row class 0 still reaches 40, and class 1, which has no rows, stays at 0.
		assertArrayEquals(new int[]{40, 0, 40, 40}, classCounts(result));
		assertArrayEquals(new int[]{40, 0, 40, 40}, resampling.getNumOfEveryClass());
	}
}
