package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.res.Resources;
import android.util.Log;

import com.highsoft.highcharts.core.HIChartView;
import com.jalrilia.api.helper.Section;
import com.jalrilia.api.helper.model.CoachingInterval;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Drives one Highcharts view, plotting either route sections (slope-coloured elevation) or
 * coaching intervals (power and cadence). A setup method must run before the first update, because
 * updates read the y axes it creates.
 */
public final class TrainingChartController {
	/**
	 * Zone lists hold one entry per section or interval, in list order. For sections, primary
	 * zones end at positions and secondary zones at distances; intervals use only primarySeries.
	 */
	public final ArrayList<bf3> primarySeries;
	public final ArrayList<bf3> secondarySeries;
	/**
	 * Points are [x, y]. Sections give [position, elevation] here and [distance, elevation] in
	 * secondaryData; intervals give [start, power] here and [start, cadence] there.
	 */
	public final ArrayList<Object> primaryData;
	public final ArrayList<Object> secondaryData;

	public boolean withMargins;
	public boolean zoomedIn;
	/**
	 * False until the first update builds the series. It is flipped with ^= true only in that
	 * branch, so it becomes true and later updates take the rebind path.
	 */
	public boolean seriesBuilt;
	public PlayManager.TrainingMode2 mode;
	public boolean isDiscovery;
	public ArrayList<Section> sections;
	public final Resources resources;
	public final HIChartView chartView;
	public ne3 chartOptions;
	public boolean highlightAll;
	public boolean suppressAnimation;
	public ArrayList<CoachingInterval> intervals;

	/**
	 * The first call builds points, zones and the y-axis range, replaces the chart series and
	 * redraws. Later calls only rebind the lists on chartOptions series 0, without a redraw. The
	 * lists are appended to and never cleared.
	 */
	public final void updateSectionSeries() {
		if (!this.seriesBuilt) {
			Iterator<Section> it = this.sections.iterator();
			int i = 0;
			while (it.hasNext()) {
				Section les = it.next();
				final bf3 series = new bf3();
				bf3 dataPointSeriesSlope = new bf3();
				// i is advanced before the lookup, so each zone ends where the next section starts
				// and the last zone has no end. With 3 sections, zones 0 and 1 end at sections 1
				// and 2, and zone 2 stays open.
				i++;
				if (i < sections.size()) {
					series.d(sections.get(i).distance);
					dataPointSeriesSlope.d(sections.get(i).position);
				}
				float slope = les.slope;
				qd3 color;
				// highlightAll paints every zone "106DBE". Otherwise the inclusive bounds are:
				// slope ≤ -2 "106DBE", ≤ 2 "18AE56", ≤ 5 "FFFF37", ≤ 8 "FFBC11", and above that
				// "FF0A13". For example, slope 3.5 gives "FFFF37".
				if (this.highlightAll) {
					color = qd3.b("106DBE");
				} else if (slope <= -2) {
					color = qd3.b("106DBE");
				} else if (slope <= 2) {
					color = qd3.b("18AE56");
				} else if (slope <= 5) {
					color = qd3.b("FFFF37");
				} else if (slope <= 8) {
					color = qd3.b("FFBC11");
				} else {
					color = qd3.b("FF0A13");
				}
				dataPointSeriesSlope.c(color);
				series.c(dataPointSeriesSlope.d);
				secondaryData.add(jr4.h(new Object[]{Integer.valueOf(les.distance), Float.valueOf(les.elevation)}));
				primaryData.add(jr4.h(new Float[]{Float.valueOf(les.position), Float.valueOf(les.elevation)}));
				primarySeries.add(dataPointSeriesSlope);
				secondarySeries.add(series);
			}
			final ne3 options = this.chartView.getOptions();
			// Y axis min and max follow the lowest and highest section elevation
			final ze3 yAxisMainParams = (ze3) options.d.get(0);
			// Empty sections end in an exception. Float.compare ranks NaN highest, so a NaN
			// elevation can become the max but not the min unless all elevations are NaN. Ties
			// keep the earliest section.
			final Iterator<Section> iterator = this.sections.iterator();
			Object minSection;
			if (!iterator.hasNext()) {
				minSection = null;
			} else {
				Object next = iterator.next();
				if (!iterator.hasNext()) {
					minSection = next;
				} else {
					float n = ((Section) next).elevation;
					do {
						Object next2 = iterator.next();
						float n2 = ((Section) next2).elevation;
						if (Float.compare(n, n2) > 0) {
							next = next2;
							n = n2;
						}
					} while (iterator.hasNext());
					minSection = next;
				}
			}
			if (minSection == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			yAxisMainParams.h(((Section) minSection).elevation);
			final ze3 yAxisMainParams2 = (ze3) options.d.get(0);
			final Iterator<Section> iterator2 = this.sections.iterator();
			Object maxSection;
			if (!iterator2.hasNext()) {
				maxSection = null;
			} else {
				Object next3 = iterator2.next();
				if (!iterator2.hasNext()) {
					maxSection = next3;
				} else {
					float n3 = ((Section) next3).elevation;
					do {
						Object next4 = iterator2.next();
						float n4 = ((Section) next4).elevation;
						if (Float.compare(n3, n4) < 0) {
							next3 = next4;
							n3 = n4;
						}
					} while (iterator2.hasNext());
					maxSection = next3;
				}
			}
			if (maxSection != null) {
				yAxisMainParams2.g(((Section) maxSection).elevation);

				final re3 series4 = new td3();

				final te3 mainTooltip = new te3();
				final ee3 hoverParams = new ee3();
				hoverParams.c(false);
				mainTooltip.d(hoverParams);
				series4.l(mainTooltip);
				final rd3 series2Animation = new rd3();
				// Animation is 500 only for at most 20 zones without suppressAnimation; 21
				// sections give 0.
				series2Animation.d((primarySeries.size() <= 20 && !this.suppressAnimation) ? 500 : 0);
				series4.e(series2Animation);

				final ie3 labelParams4 = new ie3();
				labelParams4.d(false);
				series4.j(labelParams4);
				// isDiscovery picks the position-based data and zones; otherwise the
				// distance-based ones are used.
				series4.h(this.isDiscovery ? this.primaryData : this.secondaryData);
				series4.p("x");
				series4.q(this.isDiscovery ? this.primarySeries : this.secondarySeries);
				series4.i(2);
				options.j(jr4.h(new re3[]{series4}));

				this.seriesBuilt ^= true;
				redraw();
			} else {
				Intrinsics.throwNpe();
				throw null;
			}
		} else {

			final ne3 options = this.chartOptions;

			final rd3 animParams = new rd3();
			animParams.d((!this.suppressAnimation && this.primarySeries.size() <= 20) ? 500 : 0);

			final re3 finalOutput0s = options.e.get(0);
			finalOutput0s.h(this.isDiscovery ? this.primaryData : this.secondaryData);
			finalOutput0s.q(this.isDiscovery ? this.primarySeries : this.secondarySeries);
			finalOutput0s.e(animParams);

		}

	}

	/**
	 * Setup methods set willNotDraw(true), so the chart stays blank until the first redraw clears
	 * it.
	 */
	public final void redraw() {
		final HIChartView view = this.chartView;
		if (view.willNotDraw()) {
			view.setWillNotDraw(false);
		}
		final ne3 options = view.getOptions();
		view.c(new ef3(view, options, true, false));
	}

	/**
	 * Same build-once pattern for coaching intervals, with a power series and a cadence series.
	 * Animation is always 0. Empty intervals end in an exception at the axis-range step.
	 */
	public final void updateIntervalSeries() {
		if (!this.seriesBuilt) {

			final Iterator<CoachingInterval> it = this.intervals.iterator();
			int i = 0;
			while (true) {
				if (!it.hasNext()) {
					break;
				} else {
					final CoachingInterval coachingInterval = it.next();
					final ArrayList<bf3> pointSeriesList = this.primarySeries;
					final bf3 pointSeries = new bf3();
					++i;
					if (i < this.intervals.size()) {
						pointSeries.d(this.intervals.get(i).start);
					}
					qd3 color;
					// Colours follow the type ordinal. Ordinals 1 and 3 share "1893B2", 2 and 4
					// share "00BEF0", and 0 shares "98E6EA" with unknown ordinals.
					switch (coachingInterval.type.ordinal()) {
						case 0:
							color = qd3.b("98E6EA");
							break;
						case 1:
							color = qd3.b("1893B2");
							break;
						case 2:
							color = qd3.b("00BEF0");
							break;
						case 3:
							color = qd3.b("1893B2");
							break;
						case 4:
							color = qd3.b("00BEF0");
							break;
						case 5:
							color = qd3.b("BBB7B7");
							break;
						default:
							color = qd3.b("98E6EA");
					}
					pointSeries.c(color);
					pointSeriesList.add(pointSeries);
					this.primaryData.add(jr4.h(new Integer[]{Integer.valueOf(coachingInterval.start), Integer.valueOf(coachingInterval.power)}));
					this.secondaryData.add(jr4.h(new Integer[]{Integer.valueOf(coachingInterval.start), Integer.valueOf(coachingInterval.cadence)}));
				}
			}
			final te3 tooltipParams = new te3();
			final ee3 tooltipHover = new ee3();
			tooltipHover.c(false);
			tooltipParams.d(tooltipHover);
			final rd3 seriesAnimation = new rd3();
			seriesAnimation.d(0);

			final re3 powerSeries = new sd3();
			powerSeries.e(seriesAnimation);
			powerSeries.h(this.primaryData);
			powerSeries.p("x");
			powerSeries.q(this.primarySeries);
			powerSeries.i(0);
			powerSeries.m("left");
			powerSeries.o(0);
			powerSeries.l(tooltipParams);

			final ie3 labelParams = new ie3();
			labelParams.d(false);
			powerSeries.j(labelParams);

			//Second series
			final re3 cadenceSeries = new he3();
			cadenceSeries.e(seriesAnimation);
			cadenceSeries.h(this.secondaryData);
			cadenceSeries.i(2);
			cadenceSeries.m("left");
			cadenceSeries.o(1);
			cadenceSeries.f(qd3.b("F28DB5"));
			cadenceSeries.l(tooltipParams);

			final ie3 cadenceLabels = new ie3();
			cadenceLabels.d(false);
			cadenceSeries.j(cadenceLabels);

			final ne3 options = this.chartView.getOptions();
			// Y axis ranges come from the interval values
			final ze3 yAxisPowerOptions = (ze3) options.d.get(0);
			final Iterator<CoachingInterval> minPowerIterator = this.intervals.iterator();
			Object minPowerInterval;
			if (!minPowerIterator.hasNext()) {
				minPowerInterval = null;
			} else {
				Object next = minPowerIterator.next();
				if (!minPowerIterator.hasNext()) {
					minPowerInterval = next;
				} else {
					int n2 = ((CoachingInterval) next).power;
					do {
						final Object next2 = minPowerIterator.next();
						final int n3 = ((CoachingInterval) next2).power;
						if (n2 > n3) {
							next = next2;
							n2 = n3;
						}
					} while (minPowerIterator.hasNext());
					minPowerInterval = next;
				}
			}
			if (minPowerInterval == null) {
				Intrinsics.throwNpe();
				throw null;
			} else {
				final int min = ((CoachingInterval) minPowerInterval).power;
				yAxisPowerOptions.h(min);
				final ze3 options2 = (ze3) options.d.get(0);
				final Iterator<CoachingInterval> maxPowerIterator = this.intervals.iterator();
				Object maxPowerInterval;
				if (!maxPowerIterator.hasNext()) {
					maxPowerInterval = null;
				} else {
					Object candidate = maxPowerIterator.next();
					if (!maxPowerIterator.hasNext()) {
						maxPowerInterval = candidate;
					} else {
						int n4 = ((CoachingInterval) candidate).power;
						do {
							final Object nextInterval = maxPowerIterator.next();
							final int n5 = ((CoachingInterval) nextInterval).power;
							if (n4 < n5) {
								candidate = nextInterval;
								n4 = n5;
							}
						} while (maxPowerIterator.hasNext());
						maxPowerInterval = candidate;
					}
				}
				if (maxPowerInterval == null) {
					Intrinsics.throwNpe();
					throw null;
				} else {
					options2.g(((CoachingInterval) maxPowerInterval).power);
					final ze3 options4 = (ze3) options.d.get(1);
					final Iterator<CoachingInterval> minCadenceIterator = this.intervals.iterator();
					Object minCadenceInterval;
					if (!minCadenceIterator.hasNext()) {
						minCadenceInterval = null;
					} else {
						Object candidate = minCadenceIterator.next();
						if (!minCadenceIterator.hasNext()) {
							minCadenceInterval = candidate;
						} else {
							int n6 = ((CoachingInterval) candidate).cadence;
							do {
								final Object nextInterval = minCadenceIterator.next();
								final int n7 = ((CoachingInterval) nextInterval).cadence;
								if (n6 > n7) {
									candidate = nextInterval;
									n6 = n7;
								}
							} while (minCadenceIterator.hasNext());
							minCadenceInterval = candidate;
						}
					}
					if (minCadenceInterval == null) {
						Intrinsics.throwNpe();
						throw null;
					} else {
						options4.h(((CoachingInterval) minCadenceInterval).cadence);

						final ze3 options6 = (ze3) options.d.get(1);
						final Iterator<CoachingInterval> maxCadenceIterator = this.intervals.iterator();
						Object maxCadenceInterval;
						if (!maxCadenceIterator.hasNext()) {
							maxCadenceInterval = null;
						} else {
							Object candidate = maxCadenceIterator.next();
							if (!maxCadenceIterator.hasNext()) {
								maxCadenceInterval = candidate;
							} else {
								int n8 = ((CoachingInterval) candidate).cadence;
								do {
									final Object nextInterval = maxCadenceIterator.next();
									final int n9 = ((CoachingInterval) nextInterval).cadence;
									if (n8 < n9) {
										candidate = nextInterval;
										n8 = n9;
									}
								} while (maxCadenceIterator.hasNext());
								maxCadenceInterval = candidate;
							}
						}
						if (maxCadenceInterval == null) {
							Intrinsics.throwNpe();
							throw null;
						} else {
							options6.g(((CoachingInterval) maxCadenceInterval).cadence);

							options.j(jr4.h(new re3[]{powerSeries, cadenceSeries}));

							this.seriesBuilt ^= true;
							redraw();
						}
					}
				}
			}
		} else {
			// Rebinds data on both series. As in the first build, the cadence series gets no
			// zones.
			final ne3 options = this.chartOptions;

			final rd3 animParams = new rd3();
			animParams.d(0);

			final re3 finalOutput0 = options.e.get(0);
			finalOutput0.h(this.primaryData);
			finalOutput0.q(this.primarySeries);
			finalOutput0.e(animParams);

			final re3 finalOutput1 = options.e.get(1);
			finalOutput1.h(this.secondaryData);
			finalOutput1.e(animParams);
		}
	}

	/**
	 * Resets the x-axis bounds: interval starts in COACHING mode, otherwise section positions when
	 * isDiscovery is true, and distances when it is false.
	 */
	public final void zoomOut() {
		Log.i("CHARTLOG", this.mode + " ZOOMOUT");
		this.zoomedIn = false;
		if (this.mode == PlayManager.TrainingMode2.COACHING) {
			((ye3) this.chartOptions.l.get(0)).g(jr4.I(this.intervals).start);
			((ye3) this.chartOptions.l.get(0)).f(jr4.n0(this.intervals).start);
		} else {
			((ye3) this.chartOptions.l.get(0)).g(this.isDiscovery ? jr4.I(this.sections).position : (float) jr4.I(this.sections).distance);
			((ye3) this.chartOptions.l.get(0)).f(this.isDiscovery ? jr4.n0(this.sections).position : (float) jr4.n0(this.sections).distance);
		}
		final HIChartView view = this.chartView;

		view.c(new df3(this.chartOptions, false));
	}


	/**
	 * isDiscovery is derived from mode here, so mode must be set first; any mode other than
	 * DISCOVERY plots by distance. The single y axis is read as index 0 by updateSectionSeries.
	 */
	public final void setupDiscoveryChart() {
		this.isDiscovery = this.mode == PlayManager.TrainingMode2.DISCOVERY;
		applyBaseStyle();
		final ye3 xAxisParams = new ye3();
		xAxisParams.k(false);
		xAxisParams.h(1);

		final ze3 yAxisParams = new ze3();
		yAxisParams.d(0);

		final ve3 nullParams = new ve3();
		nullParams.e("");
		yAxisParams.k(nullParams);
		yAxisParams.l(true);
		yAxisParams.j(1);

		this.chartView.setWillNotDraw(true);

		final ne3 options = this.chartOptions;
		final wd3 chart = options.j;
		Intrinsics.checkExpressionValueIsNotNull(chart, "this.chart");
		chart.f("areaspline");
		options.m(jr4.h(new ye3[]{xAxisParams}));
		options.n(jr4.h(new ze3[]{yAxisParams}));

		final HIChartView view = this.chartView;
		view.setOptions(options);
		this.chartView.d(this.chartOptions);
	}

	public final void applyBaseStyle() {
		final ne3 options = this.chartOptions;

		final wd3 chartParams = new wd3();
		chartParams.d(new qd3("transparent"));
		// withMargins is only read here, so it must be set before a setup method runs.
		if (this.withMargins) {
			chartParams.e(jr4.h(new Number[]{0, 7.5, 0, 7.5}));
		}
		options.d(chartParams);

		final ve3 titleParams = new ve3();
		titleParams.e("");
		options.k(titleParams);

		final ce3 legendParams = new ce3();
		legendParams.c(false);
		options.f(legendParams);

		final me3 nav = new me3();

		final ud3 navButton = new ud3();
		navButton.c(false);
		nav.d(navButton);
		options.h(nav);

		final we3 tooltip = new we3();
		tooltip.d(false);
		options.l(tooltip);

		final ge3 noLegend = new ge3();
		noLegend.c(false);
		options.g(noLegend);

		final yd3 empty = new yd3();
		empty.c(false);
		options.e(empty);
	}

	public final void setupCoachingChart() {
		// Sets COACHING itself and leaves isDiscovery unchanged. The two y axes go in
		// power-then-cadence order, which updateIntervalSeries relies on.
		this.mode = PlayManager.TrainingMode2.COACHING;
		applyBaseStyle();

		final ve3 nullParams = new ve3();
		nullParams.e("");

		final ye3 xAxisOptions = new ye3();
		xAxisOptions.k(false);

		final ze3 yAxisPower = new ze3();
		yAxisPower.d(0);
		yAxisPower.l(this.resources.getBoolean(R.bool.isTablet));
		yAxisPower.k(nullParams);

		final ze3 yAxisCadence = new ze3();
		yAxisCadence.d(0);
		yAxisCadence.l(this.resources.getBoolean(R.bool.isTablet));
		yAxisCadence.k(nullParams);
		yAxisCadence.i(true);

		this.chartView.setWillNotDraw(true);

		final ne3 options = this.chartOptions;

		final wd3 chart = options.j;
		Intrinsics.checkExpressionValueIsNotNull(chart, "this.chart");
		chart.f("area");
		options.m(jr4.h(new ye3[]{xAxisOptions}));
		options.n(jr4.h(new ze3[]{yAxisPower, yAxisCadence}));

		final HIChartView chartView = this.chartView;

		chartView.setOptions(options);
		this.chartView.d(this.chartOptions);
	}

	/**
	 * mode starts as DISCOVERY and the lists start empty. chartOptions is created here and handed
	 * to the view by a setup method.
	 */
	public TrainingChartController(final HIChartView chartview, final Resources resources) {
		Intrinsics.checkParameterIsNotNull((Object) chartview, "chartview");
		Intrinsics.checkParameterIsNotNull((Object) resources, "resources");
		this.chartOptions = new ne3();
		this.primarySeries = new ArrayList<bf3>();
		this.secondarySeries = new ArrayList<bf3>();
		this.primaryData = new ArrayList<Object>();
		this.secondaryData = new ArrayList<Object>();
		this.sections = new ArrayList<Section>();
		this.intervals = new ArrayList<CoachingInterval>();
		this.mode = PlayManager.TrainingMode2.DISCOVERY;
		this.isDiscovery = true;
		this.chartView = (HIChartView) chartview;
		this.resources = resources;
	}
}
