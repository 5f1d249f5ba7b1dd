/*
 * Fixed-size circular buffer of samples with a running total, where each add overwrites the oldest
 * sample.
 */
package com.ralrevio.common.avg;

/**
 * A rolling average.
 */
public class RollAvg {

	public final double[] samples;
	public final int size;

	public double total = 0;
	public int index = 0;

	public RollAvg(int size) {
		this.size = size;
		samples = new double[size];
		for (int i = 0; i < size; ++i) {
			samples[i] = 0;
		}
	}

	public RollAvg add(double value) {
		total = total - samples[index];
		samples[index] = value;
		total = total + value;
		index++;
		if (index == size) {
			index = 0;
		}
		return this;
	}

	public double avg() {
		// Always divides by size, so unfilled zeros count: with size 4, adding 8 once gives 2.
		return total / size;
	}

}
