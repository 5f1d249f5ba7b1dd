/*
 * Drives a Highcharts view in two layouts. In section mode it draws one areaspline of section
 * elevations, coloured by slope zones. In coaching mode it draws a stepped percentage area and a
 * stepped value line on two y axes. A setup method styles chartOptions and installs it on the
 * view. The first call to the matching update method fills the zone and point lists, sets y
 * ranges, builds the series, marks seriesBuilt and redraws. Later calls only swap data, zones and
 * animation on the existing series; zoomOut resets the x range.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.res.Resources;
import android.util.Log;

import com.highsoft.highcharts.core.HIChartView;
import com.jalrilia.api.helper.Section;
import com.jalrilia.api.helper.model.CoachingInterval;

import java.util.ArrayList;
import java.util.Iterator;

public final class TrainingChartController {
	/**
	 * Colour zones: position-based ones for sections, or interval zones. secondarySeries holds the
	 * distance-based section zones.
	 */
	public final ArrayList<PointSeries> primarySeries;
	public final ArrayList<PointSeries> secondarySeries;
	/**
	 * Point lists: [position, elevation] for sections or [position, percentage] for intervals.
	 * secondaryData holds [distance, elevation] or [position, value]. None of the lists is ever
	 * cleared.
	 */
	public final ArrayList<Object> primaryData;
	public final ArrayList<Object> secondaryData;

	/**
	 * Read only by applyBaseStyle, so it must be set before a setup method runs.
	 */
	public boolean withMargins;
	public boolean zoomedIn;
	/**
	 * Once true, the update methods no longer read sections or intervals again; they only reuse
	 * the lists built earlier.
	 */
	public boolean seriesBuilt;
	public PlayManager.TrainingMode2 mode;
	/**
	 * Chooses position-based over distance-based section data and zones; only setupDiscoveryChart
	 * recomputes it from mode.
	 */
	public boolean isDiscovery;
	public ArrayList<Section> sections;
	public final Resources resources;
	public final HIChartView chartView;
	public HighchartsOptions chartOptions;
	/**
	 * When true, every section gets the first slope colour, whatever its slope.
	 */
	public boolean highlightAll;
	public boolean suppressAnimation;
	public ArrayList<CoachingInterval> intervals;

	/**
	 * Each section adds one zone and one point to both the position list and the distance list.
	 * This lets a later call switch views through isDiscovery without rebuilding. sections must
	 * not be empty on the first call.
	 */
	public final void updateSectionSeries() {
		if (!this.seriesBuilt) {
			Iterator<Section> it = this.sections.iterator();
			int i = 0;
			while (it.hasNext()) {
				Section les = it.next();
				final PointSeries series = new PointSeries();
				PointSeries dataPointSeriesSlope = new PointSeries();
				// The counter moves ahead before the check, so zone i ends where section i+1
				// starts. The last section's zone has no value and so covers the rest of the axis.
				i++;
				if (i < sections.size()) {
					series.setValue(sections.get(i).mDistance);
					dataPointSeriesSlope.setValue(sections.get(i).mPosition);
				}
				// Bands, checked in order: at most -2, at most 2, at most 5, at most 8, then above
				// 8. A slope of 3.5 fails the first two and lands in the third band.
				float slope = les.mSlope;
				HIColor color;
				if (this.highlightAll) {
					color = HIColor.initWithHexValue("106DBE");
				} else if (slope <= -2) {
					color = HIColor.initWithHexValue("106DBE");
				} else if (slope <= 2) {
					color = HIColor.initWithHexValue("18AE56");
				} else if (slope <= 5) {
					color = HIColor.initWithHexValue("FFFF37");
				} else if (slope <= 8) {
					color = HIColor.initWithHexValue("FFBC11");
				} else {
					color = HIColor.initWithHexValue("FF0A13");
				}
				dataPointSeriesSlope.setColor(color);
				// The distance zone copies the colour of the position zone, so both views colour a
				// section the same.
				series.setColor(dataPointSeriesSlope.color);
				// Distance is boxed as Integer and position as Float; the y value in both is the
				// section's elevation.
				secondaryData.add(CollectionsKt.arrayListOf(new Object[]{Integer.valueOf(les.mDistance), Float.valueOf(les.mElevation)}));
				primaryData.add(CollectionsKt.arrayListOf(new Float[]{Float.valueOf(les.mPosition), Float.valueOf(les.mElevation)}));
				primarySeries.add(dataPointSeriesSlope);
				secondarySeries.add(series);
			}
			final HighchartsOptions options = this.chartView.getOptions();
			// Y axis min and max follow the lowest and highest section elevation
			final YAxisOptions yAxisMainParams = options.yAxes.get(0);
			final Iterator<Section> iterator = this.sections.iterator();
			Object minSection;
			// A linear search for the lowest elevation. An empty list yields null, and the check
			// below turns that into a NullPointerException.
			if (!iterator.hasNext()) {
				minSection = null;
			} else {
				Object candidate = iterator.next();
				if (!iterator.hasNext()) {
					minSection = candidate;
				} else {
					float bestElevation = ((Section) candidate).mElevation;
					do {
						Object nextSection = iterator.next();
						float nextElevation = ((Section) nextSection).mElevation;
						// The comparison is strict, so on equal elevations the earlier section is
						// kept.
						if (Float.compare(bestElevation, nextElevation) > 0) {
							candidate = nextSection;
							bestElevation = nextElevation;
						}
					} while (iterator.hasNext());
					minSection = candidate;
				}
			}
			if (minSection == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			yAxisMainParams.setMin(((Section) minSection).mElevation);
			final YAxisOptions yAxisMainParams2 = options.yAxes.get(0);
			final Iterator<Section> iterator2 = this.sections.iterator();
			Object maxSection;
			if (!iterator2.hasNext()) {
				maxSection = null;
			} else {
				Object candidate = iterator2.next();
				if (!iterator2.hasNext()) {
					maxSection = candidate;
				} else {
					float bestElevation = ((Section) candidate).mElevation;
					do {
						Object nextSection = iterator2.next();
						float nextElevation = ((Section) nextSection).mElevation;
						if (Float.compare(bestElevation, nextElevation) < 0) {
							candidate = nextSection;
							bestElevation = nextElevation;
						}
					} while (iterator2.hasNext());
					maxSection = candidate;
				}
			}
			// Same search with the comparison reversed, giving the highest elevation as the axis
			// maximum.
			if (maxSection != null) {
				yAxisMainParams2.setMax(((Section) maxSection).mElevation);

				final ChartSeries series4 = new AreasplineSeries();

				final TooltipSettings mainTooltip = new TooltipSettings();
				final HoverState hoverParams = new HoverState();
				hoverParams.setEnabled(false);
				mainTooltip.setHover(hoverParams);
				series4.setStates(mainTooltip);
				final AnimationOptions series2Animation = new AnimationOptions();
				// Animation is 500 ms only with 20 zones or fewer and no suppression; 25 sections
				// give 0.
				series2Animation.setDuration((primarySeries.size() <= 20 && !this.suppressAnimation) ? 500 : 0);
				series4.setAnimation(series2Animation);

				final DataLabels labelParams4 = new DataLabels();
				labelParams4.setEnabled(false);
				series4.setMarker(labelParams4);
				// Discovery plots against position and other modes against distance. Data and
				// zones must come from the same side so the zone edges match the x values.
				series4.setData(this.isDiscovery ? this.primaryData : this.secondaryData);
				series4.setZoneAxis("x");
				series4.setZones(this.isDiscovery ? this.primarySeries : this.secondarySeries);
				series4.setLineWidth(2);
				options.setSeries(CollectionsKt.arrayListOf(new ChartSeries[]{series4}));

				// Only reached while seriesBuilt is false, so the XOR always sets it to true.
				this.seriesBuilt ^= true;
				redraw();
			} else {
				Intrinsics.throwNpe();
				throw null;
			}
		} else {

			// Rebuild path: edits series 0 of chartOptions, the object the setup methods passed to
			// setOptions. It does not call redraw.
			final HighchartsOptions options = this.chartOptions;

			final AnimationOptions animParams = new AnimationOptions();
			animParams.setDuration((!this.suppressAnimation && this.primarySeries.size() <= 20) ? 500 : 0);

			final ChartSeries finalOutput0s = options.series.get(0);
			finalOutput0s.setData(this.isDiscovery ? this.primaryData : this.secondaryData);
			finalOutput0s.setZones(this.isDiscovery ? this.primarySeries : this.secondarySeries);
			finalOutput0s.setAnimation(animParams);

		}

	}

	/**
	 * Turns drawing back on after the setup methods switched it off, then pushes the view's
	 * current options to it.
	 */
	public final void redraw() {
		final HIChartView view = this.chartView;
		if (view.willNotDraw()) {
			view.setWillNotDraw(false);
		}
		final HighchartsOptions options = view.getOptions();
		view.update(options, true, false);
	}

	/**
	 * Interval mode. It builds a zoned percentage series on y axis 0 and a plain value line on y
	 * axis 1. It needs setupCoachingChart to have created both axes and intervals to be non-empty.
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
					final ArrayList<PointSeries> pointSeriesList = this.primarySeries;
					final PointSeries pointSeries = new PointSeries();
					// As with sections, each zone ends at the next interval's position, and the
					// last zone stays open.
					++i;
					if (i < this.intervals.size()) {
						pointSeries.setValue(this.intervals.get(i).position);
					}
					HIColor color;
					// Colour by type ordinal: 1 and 3 share a colour, 2 and 4 share one, 5 has its
					// own, and 0 and any other ordinal share the first.
					switch (coachingInterval.type.ordinal()) {
						case 0:
							color = HIColor.initWithHexValue("98E6EA");
							break;
						case 1:
							color = HIColor.initWithHexValue("1893B2");
							break;
						case 2:
							color = HIColor.initWithHexValue("00BEF0");
							break;
						case 3:
							color = HIColor.initWithHexValue("1893B2");
							break;
						case 4:
							color = HIColor.initWithHexValue("00BEF0");
							break;
						case 5:
							color = HIColor.initWithHexValue("BBB7B7");
							break;
						default:
							color = HIColor.initWithHexValue("98E6EA");
					}
					pointSeries.setColor(color);
					pointSeriesList.add(pointSeries);
					// Both series use position as x; the percentage goes to the first series and
					// the value field to the second.
					this.primaryData.add(CollectionsKt.arrayListOf(new Integer[]{Integer.valueOf(coachingInterval.position), Integer.valueOf(coachingInterval.percentage)}));
					this.secondaryData.add(CollectionsKt.arrayListOf(new Integer[]{Integer.valueOf(coachingInterval.position), Integer.valueOf(coachingInterval.value)}));
				}
			}
			final TooltipSettings tooltipParams = new TooltipSettings();
			final HoverState tooltipHover = new HoverState();
			tooltipHover.setEnabled(false);
			tooltipParams.setHover(tooltipHover);
			final AnimationOptions seriesAnimation = new AnimationOptions();
			// Interval charts never animate; both series share this one animation object and one
			// states object.
			seriesAnimation.setDuration(0);

			final ChartSeries powerSeries = new SpeedChartSeries();
			powerSeries.setAnimation(seriesAnimation);
			powerSeries.setData(this.primaryData);
			powerSeries.setZoneAxis("x");
			powerSeries.setZones(this.primarySeries);
			powerSeries.setLineWidth(0);
			powerSeries.setStep("left");
			// Axis 0 is the percentage axis. Its range is set from the min and max percentage
			// below.
			powerSeries.setYAxis(0);
			powerSeries.setStates(tooltipParams);

			final DataLabels labelParams = new DataLabels();
			labelParams.setEnabled(false);
			powerSeries.setMarker(labelParams);

			//Second series
			final ChartSeries cadenceSeries = new LineSeries();
			cadenceSeries.setAnimation(seriesAnimation);
			cadenceSeries.setData(this.secondaryData);
			cadenceSeries.setLineWidth(2);
			cadenceSeries.setStep("left");
			// Needs the second y axis; its range comes from the interval value field, not the
			// percentage.
			cadenceSeries.setYAxis(1);
			cadenceSeries.setColor(HIColor.initWithHexValue("F28DB5"));
			cadenceSeries.setStates(tooltipParams);

			final DataLabels cadenceLabels = new DataLabels();
			cadenceLabels.setEnabled(false);
			cadenceSeries.setMarker(cadenceLabels);

			final HighchartsOptions options = this.chartView.getOptions();
			// Y axis ranges come from the interval values
			final YAxisOptions yAxisPowerOptions = options.yAxes.get(0);
			// Strict comparisons keep the first interval when values tie. The same pattern repeats
			// for the max percentage and for the min and max value.
			final Iterator<CoachingInterval> minPowerIterator = this.intervals.iterator();
			Object minPowerInterval;
			if (!minPowerIterator.hasNext()) {
				minPowerInterval = null;
			} else {
				Object candidate = minPowerIterator.next();
				if (!minPowerIterator.hasNext()) {
					minPowerInterval = candidate;
				} else {
					int bestValue = ((CoachingInterval) candidate).percentage;
					do {
						final Object nextInterval = minPowerIterator.next();
						final int nextValue = ((CoachingInterval) nextInterval).percentage;
						if (bestValue > nextValue) {
							candidate = nextInterval;
							bestValue = nextValue;
						}
					} while (minPowerIterator.hasNext());
					minPowerInterval = candidate;
				}
			}
			// An empty intervals list ends here with a NullPointerException before any axis range
			// is set.
			if (minPowerInterval == null) {
				Intrinsics.throwNpe();
				throw null;
			} else {
				final int min = ((CoachingInterval) minPowerInterval).percentage;
				yAxisPowerOptions.setMin(min);
				final YAxisOptions options2 = options.yAxes.get(0);
				final Iterator<CoachingInterval> maxPowerIterator = this.intervals.iterator();
				Object maxPowerInterval;
				if (!maxPowerIterator.hasNext()) {
					maxPowerInterval = null;
				} else {
					Object candidate = maxPowerIterator.next();
					if (!maxPowerIterator.hasNext()) {
						maxPowerInterval = candidate;
					} else {
						int bestValue = ((CoachingInterval) candidate).percentage;
						do {
							final Object nextInterval = maxPowerIterator.next();
							final int nextValue = ((CoachingInterval) nextInterval).percentage;
							if (bestValue < nextValue) {
								candidate = nextInterval;
								bestValue = nextValue;
							}
						} while (maxPowerIterator.hasNext());
						maxPowerInterval = candidate;
					}
				}
				if (maxPowerInterval == null) {
					Intrinsics.throwNpe();
					throw null;
				} else {
					options2.setMax(((CoachingInterval) maxPowerInterval).percentage);
					final YAxisOptions options4 = options.yAxes.get(1);
					final Iterator<CoachingInterval> minCadenceIterator = this.intervals.iterator();
					Object minCadenceInterval;
					if (!minCadenceIterator.hasNext()) {
						minCadenceInterval = null;
					} else {
						Object candidate = minCadenceIterator.next();
						if (!minCadenceIterator.hasNext()) {
							minCadenceInterval = candidate;
						} else {
							int bestValue = ((CoachingInterval) candidate).value;
							do {
								final Object nextInterval = minCadenceIterator.next();
								final int nextValue = ((CoachingInterval) nextInterval).value;
								if (bestValue > nextValue) {
									candidate = nextInterval;
									bestValue = nextValue;
								}
							} while (minCadenceIterator.hasNext());
							minCadenceInterval = candidate;
						}
					}
					if (minCadenceInterval == null) {
						Intrinsics.throwNpe();
						throw null;
					} else {
						options4.setMin(((CoachingInterval) minCadenceInterval).value);

						final YAxisOptions options6 = options.yAxes.get(1);
						final Iterator<CoachingInterval> maxCadenceIterator = this.intervals.iterator();
						Object maxCadenceInterval;
						if (!maxCadenceIterator.hasNext()) {
							maxCadenceInterval = null;
						} else {
							Object candidate = maxCadenceIterator.next();
							if (!maxCadenceIterator.hasNext()) {
								maxCadenceInterval = candidate;
							} else {
								int bestValue = ((CoachingInterval) candidate).value;
								do {
									final Object nextInterval = maxCadenceIterator.next();
									final int nextValue = ((CoachingInterval) nextInterval).value;
									if (bestValue < nextValue) {
										candidate = nextInterval;
										bestValue = nextValue;
									}
								} while (maxCadenceIterator.hasNext());
								maxCadenceInterval = candidate;
							}
						}
						if (maxCadenceInterval == null) {
							Intrinsics.throwNpe();
							throw null;
						} else {
							options6.setMax(((CoachingInterval) maxCadenceInterval).value);

							// The series order is fixed: the rebuild path below reads index 0 as
							// the percentage series and index 1 as the value line.
							options.setSeries(CollectionsKt.arrayListOf(new ChartSeries[]{powerSeries, cadenceSeries}));

							this.seriesBuilt ^= true;
							redraw();
						}
					}
				}
			}
		} else {
			// Rebuild path: it reuses the two series in chartOptions and swaps only their data and
			// animation. The value line keeps no zones.
			final HighchartsOptions options = this.chartOptions;

			final AnimationOptions animParams = new AnimationOptions();
			animParams.setDuration(0);

			final ChartSeries finalOutput0 = options.series.get(0);
			finalOutput0.setData(this.primaryData);
			finalOutput0.setZones(this.primarySeries);
			finalOutput0.setAnimation(animParams);

			final ChartSeries finalOutput1 = options.series.get(1);
			finalOutput1.setData(this.secondaryData);
			finalOutput1.setAnimation(animParams);
		}
	}

	/**
	 * Takes the first and last entries rather than searching for extremes, so the range is right
	 * only if the list is in ascending x order. An empty list makes CollectionsKt.first throw.
	 */
	public final void zoomOut() {
		Log.i("CHARTLOG", this.mode + " ZOOMOUT");
		this.zoomedIn = false;
		// The branch follows mode, not isDiscovery, so a coaching chart always uses interval
		// positions.
		if (this.mode == PlayManager.TrainingMode2.COACHING) {
			this.chartOptions.xAxes.get(0).setMin(CollectionsKt.first(this.intervals).position);
			this.chartOptions.xAxes.get(0).setMax(CollectionsKt.last(this.intervals).position);
		} else {
			// Matches the x values used by updateSectionSeries: position in discovery, distance
			// cast to float otherwise.
			this.chartOptions.xAxes.get(0).setMin(this.isDiscovery ? CollectionsKt.first(this.sections).mPosition : (float) CollectionsKt.first(this.sections).mDistance);
			this.chartOptions.xAxes.get(0).setMax(this.isDiscovery ? CollectionsKt.last(this.sections).mPosition : (float) CollectionsKt.last(this.sections).mDistance);
		}
		final HIChartView view = this.chartView;

		view.update(this.chartOptions, false);
	}


	/**
	 * Sets up the single-axis section chart; call it before updateSectionSeries so that the view
	 * holds these options and y axis 0 exists.
	 */
	public final void setupDiscoveryChart() {
		// If mode is not DISCOVERY, this turns isDiscovery off and the section chart plots against
		// distance.
		this.isDiscovery = this.mode == PlayManager.TrainingMode2.DISCOVERY;
		applyBaseStyle();
		final XAxisOptions xAxisParams = new XAxisOptions();
		xAxisParams.setVisible(false);
		xAxisParams.setTickInterval(1);

		final YAxisOptions yAxisParams = new YAxisOptions();
		yAxisParams.setGridLineWidth(0);

		final TitleOptions nullParams = new TitleOptions();
		nullParams.setText("");
		yAxisParams.setTitle(nullParams);
		yAxisParams.setVisible(true);
		yAxisParams.setTickInterval(1);

		// Drawing stays off until redraw re-enables it after the first series build.
		this.chartView.setWillNotDraw(true);

		final HighchartsOptions options = this.chartOptions;
		final ChartSettings chart = options.chart;
		Intrinsics.checkExpressionValueIsNotNull(chart, "this.chart");
		// applyBaseStyle ran first and put in a new ChartSettings, so the type must be set after
		// it or it would be lost.
		chart.setType("areaspline");
		options.setXAxis(CollectionsKt.arrayListOf(new XAxisOptions[]{xAxisParams}));
		options.setYAxis(CollectionsKt.arrayListOf(new YAxisOptions[]{yAxisParams}));

		final HIChartView view = this.chartView;
		view.setOptions(options);
		this.chartView.update(this.chartOptions);
	}

	/**
	 * Replaces the chart, title, exporting, navigation, tooltip, legend and credits settings with
	 * new objects. Any earlier values, the chart type included, are dropped.
	 */
	public final void applyBaseStyle() {
		final HighchartsOptions options = this.chartOptions;

		final ChartSettings chartParams = new ChartSettings();
		chartParams.setBackgroundColor(new HIColor("transparent"));
		// The margin list is top, right, bottom, left, giving 7.5 on the left and right and none
		// above or below.
		if (this.withMargins) {
			chartParams.setMargin(CollectionsKt.arrayListOf(new Number[]{0, 7.5, 0, 7.5}));
		}
		options.setChart(chartParams);

		final TitleOptions titleParams = new TitleOptions();
		titleParams.setText("");
		options.setTitle(titleParams);

		final ObservableConfig legendParams = new ObservableConfig();
		legendParams.setEnabled(false);
		options.setExporting(legendParams);

		final ObservableConfig nav = new ObservableConfig();

		final SeriesDefaults navButton = new SeriesDefaults();
		navButton.setEnabled(false);
		nav.setButtonOptions(navButton);
		options.setNavigation(nav);

		final TooltipOptions tooltip = new TooltipOptions();
		tooltip.setEnabled(false);
		options.setTooltip(tooltip);

		final LegendOptions noLegend = new LegendOptions();
		noLegend.setEnabled(false);
		options.setLegend(noLegend);

		final CreditsOptions empty = new CreditsOptions();
		empty.setEnabled(false);
		options.setCredits(empty);
	}

	/**
	 * Sets up the two-axis interval chart. It sets mode to COACHING but leaves isDiscovery as it
	 * was; updateIntervalSeries never reads isDiscovery.
	 */
	public final void setupCoachingChart() {
		this.mode = PlayManager.TrainingMode2.COACHING;
		applyBaseStyle();

		final TitleOptions nullParams = new TitleOptions();
		nullParams.setText("");

		final XAxisOptions xAxisOptions = new XAxisOptions();
		xAxisOptions.setVisible(false);

		final YAxisOptions yAxisPower = new YAxisOptions();
		yAxisPower.setGridLineWidth(0);
		// Both y axes show only when the isTablet resource is true, and they always have gridlines
		// off and an empty title.
		yAxisPower.setVisible(this.resources.getBoolean(R.bool.isTablet));
		yAxisPower.setTitle(nullParams);

		final YAxisOptions yAxisCadence = new YAxisOptions();
		yAxisCadence.setGridLineWidth(0);
		yAxisCadence.setVisible(this.resources.getBoolean(R.bool.isTablet));
		yAxisCadence.setTitle(nullParams);
		// Puts the second axis on the opposite side of the plot from the first.
		yAxisCadence.setOpposite(true);

		this.chartView.setWillNotDraw(true);

		final HighchartsOptions options = this.chartOptions;

		final ChartSettings chart = options.chart;
		Intrinsics.checkExpressionValueIsNotNull(chart, "this.chart");
		chart.setType("area");
		options.setXAxis(CollectionsKt.arrayListOf(new XAxisOptions[]{xAxisOptions}));
		options.setYAxis(CollectionsKt.arrayListOf(new YAxisOptions[]{yAxisPower, yAxisCadence}));

		final HIChartView chartView = this.chartView;

		chartView.setOptions(options);
		this.chartView.update(this.chartOptions);
	}

	/**
	 * chartOptions starts as a new object, separate from the view's options until a setup method
	 * calls setOptions.
	 */
	public TrainingChartController(final HIChartView chartview, final Resources resources) {
		Intrinsics.checkParameterIsNotNull(chartview, "chartview");
		Intrinsics.checkParameterIsNotNull(resources, "resources");
		this.chartOptions = new HighchartsOptions();
		this.primarySeries = new ArrayList<PointSeries>();
		this.secondarySeries = new ArrayList<PointSeries>();
		this.primaryData = new ArrayList<Object>();
		this.secondaryData = new ArrayList<Object>();
		this.sections = new ArrayList<Section>();
		this.intervals = new ArrayList<CoachingInterval>();
		// The defaults are discovery mode with isDiscovery true and empty lists, so zoomOut reads
		// sections until mode changes.
		this.mode = PlayManager.TrainingMode2.DISCOVERY;
		this.isDiscovery = true;
		this.chartView = (HIChartView) chartview;
		this.resources = resources;
	}
}
