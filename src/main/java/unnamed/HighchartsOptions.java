/*
 * Holds the top-level chart configuration as observable option objects and flattens it into nested
 * maps. Each setter stores its value, registers this object's observer on it, or on every
 * ChartObject element of a list, and then notifies this object's own observers. toMap writes only
 * non-null fields, converting list elements that are ChartObjects through their own toMap and
 * passing other elements through unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class HighchartsOptions extends ChartObject
{
	public ArrayList<YAxisOptions> yAxes;

	public ArrayList<ChartSeries> series;

	public TitleOptions title;

	public TooltipOptions tooltip;

	public AreaSeriesContainer plotOptions;

	public ObservableConfig exporting;

	public ChartSettings chart;

	public CreditsOptions credits;

	public ArrayList<XAxisOptions> xAxes;

	public LegendOptions legend;

	public ScrollbarOptions scrollbar;

	public ObservableConfig navigation;

	@Override
	public HashMap<String, Object> toMap()
	{
		// Axis lists are written under singular keys: yAxes as "yAxis" and xAxes as "xAxis", each
		// as a list.
		HashMap<String, Object> dict = new HashMap<>();

		// A null list is left out entirely, while an empty list is written as an empty list.
		if (yAxes != null)
		{
			ArrayList<Object> values = new ArrayList<>();
			for (Object object : yAxes)
			{
				if (object instanceof ChartObject)
				{
					values.add(((ChartObject) object).toMap());
				}
				else
				{
					values.add(object);
				}
			}

			dict.put("yAxis", values);
		}

		if (series != null)
		{
			ArrayList<Object> values = new ArrayList<>();
			for (Object object : series)
			{
				if (object instanceof ChartObject)
				{
					values.add(((ChartObject) object).toMap());
				}
				else
				{
					values.add(object);
				}
			}

			dict.put("series", values);
		}

		if (title != null)
		{
			dict.put("title", title.toMap());
		}

		if (tooltip != null)
		{
			dict.put("tooltip", tooltip.toMap());
		}

		if (plotOptions != null)
		{
			dict.put("plotOptions", plotOptions.toMap());
		}

		// exporting, credits and legend are written inline as a map holding _wrapperID and, when
		// it is set, enabled, rather than through their own toMap; a null enabled leaves that key
		// out.
		if (exporting != null)
		{
			HashMap<String, Object> values = new HashMap<>();
			values.put("_wrapperID", exporting.wrapperId);
			if (exporting.enabled != null)
			{
				values.put("enabled", exporting.enabled);
			}

			dict.put("exporting", values);
		}

		if (chart != null)
		{
			dict.put("chart", chart.toMap());
		}

		if (credits != null)
		{
			HashMap<String, Object> values = new HashMap<>();
			values.put("_wrapperID", credits.wrapperId);
			if (credits.enabled != null)
			{
				values.put("enabled", credits.enabled);
			}

			dict.put("credits", values);
		}

		if (xAxes != null)
		{
			ArrayList<Object> values = new ArrayList<>();
			for (Object object : xAxes)
			{
				if (object instanceof ChartObject)
				{
					values.add(((ChartObject) object).toMap());
				}
				else
				{
					values.add(object);
				}
			}

			dict.put("xAxis", values);
		}

		if (legend != null)
		{
			HashMap<String, Object> values = new HashMap<>();
			values.put("_wrapperID", legend.wrapperId);
			if (legend.enabled != null)
			{
				values.put("enabled", legend.enabled);
			}

			dict.put("legend", values);
		}

		// navigation has the same type as exporting but goes through its own toMap, so the two can
		// produce differently shaped maps.
		if (navigation != null)
		{
			dict.put("navigation", navigation.toMap());
		}

		if (scrollbar != null)
		{
			dict.put("scrollbar", scrollbar.toMap());
		}

		return dict;
	}

	public void setChart(ChartSettings chart)
	{
		this.chart = chart;
		// The argument must be non-null: null throws NullPointerException after the field is
		// already set, and observers are not notified. The same holds for every setter.
		chart.addObserver(observer);

		setChanged();
		notifyObservers();
	}

	public void setCredits(CreditsOptions credits)
	{
		this.credits = credits;
		credits.addObserver(observer);

		setChanged();
		notifyObservers();
	}

	public void setExporting(ObservableConfig exporting)
	{
		this.exporting = exporting;
		exporting.addObserver(observer);

		setChanged();
		notifyObservers();
	}

	public void setLegend(LegendOptions legend)
	{
		this.legend = legend;
		legend.addObserver(observer);

		setChanged();
		notifyObservers();
	}

	public void setScrollbar(ScrollbarOptions scrollbar)
	{
		this.scrollbar = scrollbar;
		scrollbar.addObserver(observer);

		setChanged();
		notifyObservers();
	}

	public ArrayList<XAxisOptions> getXAxis()
	{
		// Returns the stored list itself, so edits through it skip observer registration and
		// notification.
		return xAxes;
	}

	public ArrayList<YAxisOptions> getYAxis()
	{
		return yAxes;
	}

	public void setNavigation(ObservableConfig navigation)
	{
		this.navigation = navigation;
		navigation.addObserver(observer);

		setChanged();
		notifyObservers();
	}

	public void setPlotOptions(AreaSeriesContainer plotOptions)
	{
		this.plotOptions = plotOptions;
		plotOptions.addObserver(observer);

		setChanged();
		notifyObservers();
	}

	public void setSeries(ArrayList<ChartSeries> series)
	{
		this.series = series;
		// Only elements that are ChartObjects get the observer, and replacing a list leaves the
		// observer registered on the old elements.
		for (Object value : series)
		{
			if (value instanceof ChartObject)
			{
				((ChartObject) value).addObserver(observer);
			}
		}

		setChanged();
		notifyObservers();
	}

	public void setTitle(TitleOptions title)
	{
		this.title = title;
		title.addObserver(observer);

		setChanged();
		notifyObservers();
	}

	public void setTooltip(TooltipOptions tooltip)
	{
		this.tooltip = tooltip;
		tooltip.addObserver(observer);

		setChanged();
		notifyObservers();
	}

	public void setXAxis(ArrayList<XAxisOptions> xAxes)
	{
		this.xAxes = xAxes;
		for (Object value : xAxes)
		{
			if (value instanceof ChartObject)
			{
				((ChartObject) value).addObserver(observer);
			}
		}

		setChanged();
		notifyObservers();
	}

	public void setYAxis(ArrayList<YAxisOptions> yAxes)
	{
		this.yAxes = yAxes;
		for (Object value : yAxes)
		{
			if (value instanceof ChartObject)
			{
				((ChartObject) value).addObserver(observer);
			}
		}

		setChanged();
		notifyObservers();
	}
}
