package mulan.imbalance.filter;

import weka.core.Instances;
import weka.filters.Filter;

/**
 * Runs a SMOTE filter over a dataset: the result is the original rows plus the synthetic rows of
 * the minority class.
 */
public class SMOTEFilter {
	public static Instances useFilter(Instances data, SMOTE filter) throws Exception {
		return Filter.useFilter(data, filter);
	}
}
