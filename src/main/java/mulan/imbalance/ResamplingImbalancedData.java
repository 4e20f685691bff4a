/*
 * Builds rebalanced training sets from a Weka dataset with a nominal class, by random
 * undersampling, random oversampling or SMOTE. The constructor splits the rows once. With two
 * classes it makes a class-1 set, a class-0 set and a class-1 count; with any other class count it
 * makes one set per class, with counts. The two-class methods draw on the two sets, and the random
 * ones record the minority size of their result. The multi-class methods recount the per-class
 * sets first and leave the counts of their own result in the count array. Undersampling shuffles
 * the given dataset and the class sets in place.
 */
package mulan.imbalance;

import java.util.Random;

import mulan.imbalance.filter.SMOTE;
import mulan.imbalance.filter.SMOTEFilter;

import weka.core.Instance;
import weka.core.Instances;
import weka.filters.Filter;
import weka.filters.supervised.instance.Resample;
import weka.filters.unsupervised.instance.RemovePercentage;

public class ResamplingImbalancedData {
	/**
	 * The dataset passed in, held by reference, so the undersampling shuffles change the caller's
	 * row order.
	 */
	private Instances instances = null; 
	/**
	 * Copies of the dataset keeping only class-1 rows (positive) and only class-0 rows (negative),
	 * built only with two classes. No method removes rows from them, so each call resamples from
	 * the full split.
	 */
	private Instances positiveInstances = null;
	private Instances negativeInstances = null;
	//每类的实例集合，主要用于多分类
	private Instances[] perClassInstances; 
	//每类实例的数目
	private int[] numPerClassInstances;
	/**
	 * Left at 0 unless there are exactly two classes, so the two-class formulas and
	 * getNumOfNagetiveInstances only hold for binary data.
	 */
	private int numPositiveInstances;
	private int numInstances; //实例总数
	private int numClass; //类别的数目
	/**
	 * Minority size in the result of the last two-class random undersampling or oversampling call;
	 * zero until one runs.
	 */
	private int numMinorityAfterReasmpling = 0;
	
	private Random random;
	/**
	 * Seeds only the majority shuffle before removal in undersampling. It starts as the row count
	 * and is replaced by setRandomSeed.
	 */
	private int seed;
	
	public ResamplingImbalancedData(Instances dataset){
		initialize(dataset);
	}
	
	protected void initialize(Instances dataset) {
		instances = dataset;
		numInstances = dataset.numInstances();
		seed = numInstances;
		numClass = dataset.numClasses();
		// Zero-filled here: only the multi-class split fills it, and the two-class path leaves it
		// all zeros.
		numPerClassInstances = new int[numClass];
		//仅针对二分类
		if(numClass==2)
			numPositiveInstances = getNumPositiveInstances(dataset);

		random = new Random();
		initInstances();
	}
	
    /**
     * A missing class value is NaN, which casts to 0, so such a row is not counted as positive.
     */
    private int getNumPositiveInstances(Instances dataset){
        int instanceValue = 0;
        int NumOfPositiveInstances = 0;
        for(int i = 0; i < dataset.numInstances(); i++){
            Instance instance = dataset.instance(i);
            instanceValue = (int)instance.classValue();
            if(instanceValue == 1){
                NumOfPositiveInstances ++;
            }
        }

        return NumOfPositiveInstances;
    }

	
	protected void initInstances() {
		if(numClass==2){
			initBinaryClassInstances();
		}
		else{
			initMultiClassInstances();			
		}
	}
	
	//初始化二分类时的实例，也就是分了两类
	public void initBinaryClassInstances(){
		 
		 positiveInstances = new Instances(instances);
		 negativeInstances = new Instances(instances);
		 int positiveInstanceValue = 0;
		 int negativeInstanceValue = 0;
		 // Deleting shifts later rows down, so i-- revisits the same index. Removing class-0 rows
		 // from one full copy and class-1 rows from the other yields the two class sets.
		 for(int i = 0;i < positiveInstances.numInstances(); i++){
			 positiveInstanceValue = (int)positiveInstances.instance(i).classValue();
			 if(positiveInstanceValue == 0){
				 positiveInstances.delete(i);
				 i--;
			 }
		 }
		 
		 for(int i = 0;i < negativeInstances.numInstances(); i++){
			 negativeInstanceValue = (int)negativeInstances.instance(i).classValue();
			 if(negativeInstanceValue == 1){
				 negativeInstances.delete(i);
				 i--;
			 }
		 }
	}
	
	//初始化多分类时的实例，也就是说每一类存在一个instances中，因此perClassInstances是个数组
	public void initMultiClassInstances(){
		 // Each class set starts empty with the dataset header. A row of class 2, for example,
		 // goes to perClassInstances[2] and bumps numPerClassInstances[2].
		 perClassInstances = new Instances[numClass];
		 for(int i = 0; i<numClass; i++){
			 perClassInstances[i] = new Instances(instances, 0);
		 }
		 
		 int theClassValue = 0;
		 for(int i = 0; i<numInstances; i++){
			 theClassValue =  (int)instances.instance(i).classValue();
			 perClassInstances[theClassValue].add(instances.instance(i));
			 numPerClassInstances[theClassValue]++;
		 }
		 
	}
	
	//每次都从原始的每类实例重新统计数目，结果的数目由各方法最后重新统计
	private void countPerClassInstances(){
		// A fresh array replaces the old one, so an array returned earlier by getNumOfEveryClass
		// keeps its old counts.
		numPerClassInstances = new int[numClass];
		for(int i=0; i<numClass; i++)
			numPerClassInstances[i] = perClassInstances[i].numInstances();
	}
    
	//多类情况下的随机下采样：除最小类外，每类最多删除50%的实例，再与最小类合并
	public Instances randomUnderSamplingMultiClassInstances() throws Exception{
		countPerClassInstances();
		//取得最小集合的下标
		 int minIndex = 0;
		 // Strict comparison keeps the first of several equally small classes.
		 for(int c_i=1; c_i<numClass; c_i++){
			 if(numPerClassInstances[minIndex]>numPerClassInstances[c_i]){
				 minIndex = c_i;
			 }
		 }	
		 
		//每类的删除百分比，最大50%
		 double[] actualPercentage = new double[numClass];
		//最终的实例集合，从最小类开始
		 Instances minorityInstances = new Instances(perClassInstances[minIndex]);
		
		for(int c_i=0; c_i<numClass; c_i++){
			if(c_i!=minIndex){
				//删除百分比 = 100 - min/c_i*100
				double removePercentage = ((double)numPerClassInstances[minIndex]/(double)numPerClassInstances[c_i])*100.0;
				removePercentage = 100.0 - removePercentage;
				if(removePercentage<50.0){
					actualPercentage[c_i] = removePercentage;
				}else{
					actualPercentage[c_i] = 50.0;
				}
				// A new unseeded Random orders the rows, so seed does not govern which rows go;
				// the smallest class keeps all rows and its count.
				perClassInstances[c_i].randomize(new Random());
				RemovePercentage rmvp = new RemovePercentage();
				rmvp.setPercentage(actualPercentage[c_i]);
				rmvp.setInputFormat(perClassInstances[c_i]);
				Instances subSetInstances = Filter.useFilter(perClassInstances[c_i], rmvp);
				//下面更新新的每类的实例的数目
				numPerClassInstances[c_i] = subSetInstances.numInstances();
				//将c_i类下采样后的实例加入结果集合
				minorityInstances.addAll(subSetInstances);
			}
		}
	    return minorityInstances;	
	}
	
	//基于高斯函数的下采样random_gaussian_sampling
	public Instances randomUnderSampling(boolean gaussian) throws Exception {
		  //打乱所有实例
		 instances.randomize(random);
		 // Shrinks the larger of the two class sets and appends the smaller one whole. With equal
		 // sizes the else branch runs and trims the positives.
		 RemovePercentage rmvp = new RemovePercentage();
		 double randomGaussian = 0;
		 if(gaussian){
			 // The Gaussian offset has a standard deviation of 20 percentage points and shifts the
			 // removal percentage in both branches, which is then kept within 0..100.
			 randomGaussian =  random.nextGaussian() * 20;
		 }
		 
		 //如果正分类小于负分类
		 if(2*numPositiveInstances < numInstances){
		  // Example: 40 positives and 60 negatives give a ratio of 1.5, so 100 - 66.7 = 33.3% of
		  // the negatives go, leaving 40. 10 and 90 give 9, so 50% goes, leaving 45. With no
		  // positives the ratio is infinite, and 50% applies.
		  double imbalanceRaio = (double)(numInstances-numPositiveInstances)/numPositiveInstances;
		  double removeMajorityInstancesPercent;
		  if(imbalanceRaio>2)
			  removeMajorityInstancesPercent =  randomGaussian + 50;
		  else
			  removeMajorityInstancesPercent =  randomGaussian + (100.0 - 1.0/imbalanceRaio *100);
		  // Example: 33.3 with an offset of -40 becomes 0, and no row is removed.
		  removeMajorityInstancesPercent = Math.max(0, Math.min(100, removeMajorityInstancesPercent));
		  negativeInstances.randomize(new Random(seed));
		  rmvp.setPercentage(removeMajorityInstancesPercent); // removePercent of elements are removed
		  rmvp.setInputFormat(instances);
		  Instances trainDataSet = Filter.useFilter(negativeInstances, rmvp);
		  // The result holds the kept majority rows first, then the whole minority, whose size is
		  // recorded.
		  numMinorityAfterReasmpling = positiveInstances.numInstances();
		  trainDataSet.addAll(positiveInstances);
		  return trainDataSet;
		 }else{ //如果正分类大于负分类
		  // Mirror of the branch above with the positives as the majority; with no negatives the
		  // ratio is infinite, so half the positives go.
		  double imbalanceRaio = (double)numPositiveInstances/(numInstances-numPositiveInstances);
		  double removeMajorityInstancesPercent;
		  if(imbalanceRaio>2)
			  removeMajorityInstancesPercent =  randomGaussian + 50;
		  else
			  removeMajorityInstancesPercent = randomGaussian + (100.0 - 1.0/imbalanceRaio *100);
		  removeMajorityInstancesPercent = Math.max(0, Math.min(100, removeMajorityInstancesPercent));

		  positiveInstances.randomize(new Random(seed));
		  rmvp.setPercentage(removeMajorityInstancesPercent); // removePercent of elements are removed
		  rmvp.setInputFormat(instances);
		  Instances trainDataSet = Filter.useFilter(positiveInstances, rmvp); 
		  
		  numMinorityAfterReasmpling = negativeInstances.numInstances();
		  trainDataSet.addAll(negativeInstances);
		  return trainDataSet;
		 }
	}
	
	//全随机下采样
	public Instances randomUnderSampling(double removePercent) throws Exception {
		  //打乱所有实例
		 instances.randomize(random);
		 // Same split as the Gaussian variant, but removePercent is applied to the majority as
		 // given, e.g. 30 removes 30% of its rows whatever the imbalance.
		 RemovePercentage rmvp = new RemovePercentage();
		 
		 //如果正分类小于负分类
		 if(2*numPositiveInstances < numInstances){
		  negativeInstances.randomize(new Random(seed));
		  rmvp.setPercentage(removePercent); // removePercent of elements are removed
		  rmvp.setInputFormat(instances);
		  Instances trainDataSet = Filter.useFilter(negativeInstances, rmvp);
		  numMinorityAfterReasmpling = positiveInstances.numInstances();
		  trainDataSet.addAll(positiveInstances);
		  return trainDataSet;
		 }else{ //如果正分类大于负分类
		  positiveInstances.randomize(new Random(seed));
		  rmvp.setPercentage(removePercent); // removePercent of elements are removed
		  rmvp.setInputFormat(instances);
		  Instances trainDataSet = Filter.useFilter(positiveInstances, rmvp); 
		  numMinorityAfterReasmpling = negativeInstances.numInstances();
		  trainDataSet.addAll(negativeInstances);
		  return trainDataSet;
		 }
	}
	
	//随机过采样：随机抽样生成一些少类集合的值，然后使之总少类达到平衡(2分类) 
	public Instances randomOverSamplingInstances() throws Exception  {
		 // The minority is rebuilt to about the majority size: one whole copy for each full 100%
		 // of the ratio, plus a Resample draw with replacement for the rest. The majority is
		 // appended after it.
		 double percentage = 0;
		 Resample filters = new Resample();
		 filters.setInputFormat(instances);
		 filters.setRandomSeed( random.nextInt() );
		 filters.setNoReplacement(false);
		 //如果正分类小于负分类
		 if(2*numPositiveInstances < numInstances){
			  // Example: 30 positives and 100 negatives give 333.3%, so 3 copies (90 rows) plus a
			  // 33.3% draw of about 10 rows.
			  percentage = (double)(numInstances-numPositiveInstances)/numPositiveInstances*100;
			  int overSamplingTimes = (int)Math.floor(percentage/100);
			  double less100PercentagePart = percentage%100;
			  filters.setSampleSizePercent(less100PercentagePart); // percentage%100
			  Instances subSamplingInstances = Filter.useFilter(positiveInstances, filters);
			  int numOfnegativeInstances = negativeInstances.numInstances();
			  int numOfpositiveInstances = positiveInstances.numInstances();
			  for(;overSamplingTimes > 0;overSamplingTimes--){
				  for(int i=0; i<numOfpositiveInstances; i++){
					  subSamplingInstances.add(positiveInstances.get(i));
				  }
			  }
			  // Counted before the majority is appended, so it is the rebuilt minority size.
			  numMinorityAfterReasmpling = subSamplingInstances.numInstances();
			  for(int i=0; i<numOfnegativeInstances; i++){
				  subSamplingInstances.add(negativeInstances.get(i));
			  }
			  return subSamplingInstances;
		 } else{ //如果正分类大于负分类
			 percentage = (double)numPositiveInstances/(numInstances-numPositiveInstances)*100;
			 int overSamplingTimes = (int)Math.floor(percentage/100);
			 double less100PercentagePart = percentage%100;
			 filters.setSampleSizePercent(less100PercentagePart); // percentage%100
			 Instances subSamplingInstances = Filter.useFilter(negativeInstances, filters);
			 int numOfnegativeInstances = negativeInstances.numInstances();
			 int numOfpositiveInstances = positiveInstances.numInstances();
			 for(;overSamplingTimes > 0;overSamplingTimes--){
				  for(int i=0; i<numOfnegativeInstances; i++){
					  subSamplingInstances.add(negativeInstances.get(i));
				  }
			  }
			 numMinorityAfterReasmpling = subSamplingInstances.numInstances();
			 for(int i=0; i<numOfpositiveInstances; i++){
				  subSamplingInstances.add(positiveInstances.get(i));
			 }
			 return subSamplingInstances;
		 }		
	}
	
	//按给定百分比随机过采样(2分类)，百分比不超过使两类平衡的值
	public Instances randomOverSamplingInstances(double percent) throws Exception {
		 // The minority in the result is percent of its original size, capped at the balancing
		 // value. Example: 30 positives and 100 negatives with percent 150 give 1 copy plus a 50%
		 // draw, about 45 rows. Percent 50 gives only the draw, about 15 rows, and percent 500 is
		 // cut to 333.3.
		 Resample filters = new Resample();
		 filters.setInputFormat(instances);
		 filters.setRandomSeed( random.nextInt() );
		 filters.setNoReplacement(false);
		 //如果正分类小于负分类 
		 if(2*numPositiveInstances < numInstances){
			  double maxPercentage = (double)(numInstances-numPositiveInstances)/numPositiveInstances*100;
			  if(maxPercentage<percent){
				  percent = maxPercentage;
			  }
			  int overSamplingTimes = (int)Math.floor(percent/100);
			  double less100PercentagePart = percent%100;
			  filters.setSampleSizePercent(less100PercentagePart); // percentage%100
			  Instances subSamplingInstances = Filter.useFilter(positiveInstances, filters);
			  int numOfnegativeInstances = negativeInstances.numInstances();
			  int numOfpositiveInstances = positiveInstances.numInstances();
			  for(;overSamplingTimes > 0;overSamplingTimes--){
				  for(int i=0; i<numOfpositiveInstances; i++){
					  subSamplingInstances.add(positiveInstances.get(i));
				  }
			  }
			  numMinorityAfterReasmpling = subSamplingInstances.numInstances();
			  for(int i=0; i<numOfnegativeInstances; i++){
				  subSamplingInstances.add(negativeInstances.get(i));
			  }
			  return subSamplingInstances;
		 } else{ //如果正分类大于负分类
			  double maxPercentage = (double)numPositiveInstances/(numInstances-numPositiveInstances)*100;
			  
			  if(maxPercentage<percent){
				  percent = maxPercentage;
			  }
			  int overSamplingTimes = (int)Math.floor(percent/100);
			  double less100PercentagePart = percent%100;
			  filters.setSampleSizePercent(less100PercentagePart); // percentage%100
			  Instances subSamplingInstances = Filter.useFilter(negativeInstances, filters);
			  int numOfnegativeInstances = negativeInstances.numInstances();
			  int numOfpositiveInstances = positiveInstances.numInstances();
			  for(;overSamplingTimes > 0;overSamplingTimes--){
				  for(int i=0; i<numOfnegativeInstances; i++){
					  subSamplingInstances.add(negativeInstances.get(i));
				  }
			  }
			  numMinorityAfterReasmpling = subSamplingInstances.numInstances();
			  for(int i=0; i<numOfpositiveInstances; i++){
				  subSamplingInstances.add(positiveInstances.get(i));
			  }
			  return subSamplingInstances;
		 }
	}

	//按照百分比randomly oversampling:实际上关于要过采样的分类应该自己判断，要保证需要过采样对象的不是最大的分类集合
	public Instances randomOverSamplingMultiClassInstances() throws Exception {
		// Starts from the largest class and adds every other class rebuilt to about its size,
		// using whole copies and a Resample draw for the remainder.
		countPerClassInstances();
		//获取最大实例的集合
		int maxIndex = 0;
		for(int i=1; i<numClass; i++){
			if(numPerClassInstances[maxIndex]<numPerClassInstances[i]) 
				maxIndex = i;
		}
		//随机过采样，使得达到平衡
		double[] actualPercentage = new double[numClass];
		Instances subSamplingInstances = new Instances(perClassInstances[maxIndex]);
		for(int i=0; i<numClass; i++){
			if(i!=maxIndex){
				//过采样的百分比
				actualPercentage[i] = ((double)numPerClassInstances[maxIndex]/(double)numPerClassInstances[i]) * 100;
				//过采样的次数，需要整数倍过采样一下
				int overSamplingTimes = (int)Math.floor(actualPercentage[i]/100);
				//剩余过采样量
				double less100PercentagePart = (int) actualPercentage[i]%100;
				//开始重复采样
				for(;overSamplingTimes > 0;overSamplingTimes--){
					for(int j=0; j<numPerClassInstances[i]; j++){
			            subSamplingInstances.add(perClassInstances[i].get(j));
					}
			    }
				// The remainder was cast to int before % 100, so it is a whole percent. Example: a
				// largest class of 100 and a class of 30 give 333.3, so 3 copies (90 rows) and a
				// 33% draw of about 10.
				Resample filters = new Resample();
				filters.setInputFormat(instances);
				filters.setRandomSeed( random.nextInt() );
				filters.setNoReplacement(false);
				filters.setSampleSizePercent(less100PercentagePart); // percentage%100
				Instances oneClassInstances = Filter.useFilter(perClassInstances[i], filters);
				//将剩余的实例加入到抽样集合里
				for(int j=0; j<oneClassInstances.numInstances(); j++){
					subSamplingInstances.add(oneClassInstances.get(j));
				}
			}
		}
		//重新统计每类的实例数目
		int nowIndex = 0;
		// Counts are rebuilt from the result because the remainder sample is random.
		// perClassInstances still holds the original rows, which each call counts again first.
		numPerClassInstances = new int[numClass];
		for(int j=0; j<subSamplingInstances.numInstances(); j++){
			nowIndex = (int)subSamplingInstances.get(j).classValue();
			numPerClassInstances[nowIndex]++;
		}
		return subSamplingInstances;
		
	}

	//按照百分比randomly oversampling:实际上关于要过采样的分类应该自己判断，要保证需要过采样对象的不是最大的分类集合    
	public Instances randomOverSamplingMultiClassInstances(double percent) throws Exception {
		// Each smaller class ends at percent of its original size, capped at the balancing value.
		// Example: largest 100, class 40, percent 150; the balancing value 250 is not reached, so
		// 1 copy (40 rows) plus a 50% draw of about 20.
		countPerClassInstances();
		//获取最大实例的集合
		int maxIndex = 0;
		for(int i=1; i<numClass; i++){
			if(numPerClassInstances[maxIndex]<numPerClassInstances[i]) 
				maxIndex = i;
		}
		//随机过采样，使得达到平衡
		double[] actualPercentage = new double[numClass];
		Instances subSamplingInstances = new Instances(perClassInstances[maxIndex]);
		for(int i=0; i<numClass; i++){
			if(i!=maxIndex){
				//过采样的百分比
				actualPercentage[i] = percent;
				double maxPercentage = ((double)numPerClassInstances[maxIndex]/(double)numPerClassInstances[i]) * 100;
				  if(maxPercentage<percent){
					  actualPercentage[i] = maxPercentage;
				  }
				//过采样的次数，需要整数倍过采样一下
				int overSamplingTimes = (int)Math.floor(actualPercentage[i]/100);
				//剩余过采样量
				double less100PercentagePart = (int) actualPercentage[i]%100;
				//开始重复采样
				for(;overSamplingTimes > 0;overSamplingTimes--){
					for(int j=0; j<numPerClassInstances[i]; j++){
			            subSamplingInstances.add(perClassInstances[i].get(j));
					}
			    }
				Resample filters = new Resample();
				filters.setInputFormat(instances);
				filters.setRandomSeed( random.nextInt() );
				filters.setNoReplacement(false);
				filters.setSampleSizePercent(less100PercentagePart); // percentage%100
				Instances oneClassInstances = Filter.useFilter(perClassInstances[i], filters);
				//将剩余的实例加入到抽样集合里
				for(int j=0; j<oneClassInstances.numInstances(); j++){
					subSamplingInstances.add(oneClassInstances.get(j));
				}
			}
		}
		//重新统计每类的实例数目
		int nowIndex = 0;
		numPerClassInstances = new int[numClass];
		for(int j=0; j<subSamplingInstances.numInstances(); j++){
			nowIndex = (int)subSamplingInstances.get(j).classValue();
			numPerClassInstances[nowIndex]++;
		}
		return subSamplingInstances;
	}
	
	
	public Instances smoteInstances() throws Exception {
		 // With two classes SMOTE runs on the whole dataset; otherwise each smaller class is
		 // expanded on its own and the pieces are joined. Neither path sets
		 // numMinorityAfterReasmpling.
		 double precent = 0;
		 if(numClass==2){
			 SMOTE filters = new SMOTE();
			 filters.setInputFormat(instances);
			 filters.setNearestNeighbors(5);
			 if(2*numPositiveInstances < numInstances){ //如果正分类小于负分类(这个例子的正分类是少分类)
				 // The percentage is the extra amount needed to match the majority, relative to
				 // the minority count. Example: 30 positives and 90 negatives give 300 - 100 =
				 // 200.
				 precent = (double)(numInstances-numPositiveInstances)/numPositiveInstances*100 - 100;
			 }else{
				 precent = (double)numPositiveInstances/(numInstances-numPositiveInstances)*100 - 100;
			 }
			 filters.setPercentage(precent);//计算所要得到合成的实例个数并全部给它
			 Instances subSamplingInstances = SMOTEFilter.useFilter(instances, filters);
			 return subSamplingInstances;
		 }else{ //multiclass
			countPerClassInstances();
			//按照百分比randomly oversampling:实际上关于要过采样的分类应该自己判断，要保证需要过采样对象的不是最大的分类集合
			//获取最大实例的集合
			int maxIndex = 0;
			for(int l_i=1; l_i<numClass; l_i++){
				if(numPerClassInstances[maxIndex]<numPerClassInstances[l_i]) 
					maxIndex = l_i;
			}
			//这个子抽样集合将把所有刚自动抽到的子少类集合抽样成与最大类一样的数目
			Instances subMinorityInstances = new Instances(instances, 0);
			for(int l_i=0; l_i<numClass; l_i++){
				// A class with at least two rows gets SMOTE with 6 neighbours and its class index
				// as seed.
				if(l_i!=maxIndex && numPerClassInstances[l_i]>1){
					SMOTE filters = new SMOTE();
					filters.setInputFormat(perClassInstances[l_i]);
					filters.setNearestNeighbors(6);
					filters.setRandomSeed(l_i);
					//以下计算合成数目
					precent = (((double)numPerClassInstances[maxIndex] / (double)numPerClassInstances[l_i]) - 1) * 100;
					filters.setPercentage(precent);//计算所要得到合成的实例个数并全部给它
					//转为少类的次类集合，这个集合中包含有原始的少类次类的集合以及合成的少类的次类集合
					Instances resample = SMOTEFilter.useFilter(perClassInstances[l_i], filters);
					subMinorityInstances.addAll(resample);
				}else if(l_i!=maxIndex && numPerClassInstances[l_i]==1){
					// A single row goes through no SMOTE and is repeated as many times as the
					// largest class has rows. The largest class and any empty class fall to the
					// last branch and are added unchanged.
					for(int times=0; times<numPerClassInstances[maxIndex]; times++){
						subMinorityInstances.add(perClassInstances[l_i].get(0));
					}
				} else
					subMinorityInstances.addAll(perClassInstances[l_i]);			
			}
			//重新统计每类的实例数目
		    int nowIndex = 0;
		    numPerClassInstances = new int[numClass];
		    for(int j=0; j<subMinorityInstances.numInstances(); j++){
			//开始统计改后的
			    nowIndex = (int)subMinorityInstances.get(j).classValue();
			    numPerClassInstances[nowIndex]++;
		    }
		    return subMinorityInstances;
		 }
	
	}

	/**
	 * Returns the split sets themselves, so changes made by the caller show up in later resampling
	 * calls.
	 */
	public  Instances getPositiveInstances(){
		 return positiveInstances;
	}
	
	public  Instances getNegativeInstances(){
		 return negativeInstances;
	}
	
	public int getNumOfInstances(){
		 return numInstances;
	}
	
	public int getNumOfPositiveInstances(){
		 return numPositiveInstances;
	}
	
	/**
	 * Computed as total minus positives; with other than two classes the positive count is 0, so
	 * this returns the total.
	 */
	public int getNumOfNagetiveInstances(){
		 return (numInstances-numPositiveInstances);
	}
	
	public int getNumOfMinorityAfterReasmpling(){
		 return numMinorityAfterReasmpling;
	}
	
	/**
	 * Multi-class methods replace this array, so only the result of the latest call reflects
	 * current counts.
	 */
	public int[] getNumOfEveryClass(){
		return numPerClassInstances;
	}
	
	/**
	 * Affects only the majority shuffle in the two-class undersampling, from the next call on.
	 */
	public void setRandomSeed(int i){
		seed = i;
	}
	
}
