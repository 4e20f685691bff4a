package mulan.imbalance.filter;

/**
 * Weka's SMOTE filter, under the name that ResamplingImbalancedData uses.
 */
public class SMOTE extends weka.filters.supervised.instance.SMOTE {
}
