/*
 * Feeds a RecyclerView with one page per month of a Material date picker's allowed range, each
 * page holding a MaterialCalendarGridView. The constructor checks that the constraints' current
 * page lies between its first and last pages, and it fixes one item height. onCreateViewHolder
 * inflates a labeled month layout. onBindViewHolder resolves the month for a position from the
 * first page, then attaches or refreshes a MonthGridAdapter for it. Positions, item IDs and
 * getMonth all derive the month through the same call on the first page, so they agree with one
 * another.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.Month;

public class CalendarMonthAdapter extends RecyclerView.Adapter {

    public final int itemHeight;
    public final CalendarConstraints constraints;
    public final MaterialCalendar.f dayClickListener;
    public final DateSelector<?> selector;

    public CalendarMonthAdapter(Context context, DateSelector<?> selector, CalendarConstraints constraints, MaterialCalendar.f dayClickListener) {
        Month firstPage = constraints.e;
        Month lastPage = constraints.f;
        Month currentPage = constraints.g;
        // Months compare in order and equal pages pass, so a range of a single month clears both
        // checks.
        if (firstPage.compareTo(currentPage) > 0) {
            throw new IllegalArgumentException("firstPage cannot be after currentPage");
        } else if (currentPage.compareTo(lastPage) > 0) {
            throw new IllegalArgumentException("currentPage cannot be after lastPage");
        } else {
            int daySpacing = MonthGridAdapter.MAX_WEEKS;
            // Height is MaterialCalendar.x(context) times MAX_WEEKS rows, plus one
            // mtrl_calendar_day_height when MaterialDatePicker.F(context) holds;
            // onCreateViewHolder applies this height only under that same check.
            itemHeight = MaterialCalendar.x(context) * daySpacing + (MaterialDatePicker.F(context) ? context.getResources().getDimensionPixelSize(DimenResourceIds.mtrl_calendar_day_height) : 0);
            this.constraints = constraints;
            this.selector = selector;
            this.dayClickListener = dayClickListener;
            // Stable IDs come from getItemId, so RecyclerView can keep month views matched to
            // their positions while data changes.
            this.setHasStableIds(true);
        }
    }

    public Month getMonth(int position) {
        return constraints.e.j(position);
    }

    public int getMonthPosition(Month month) {
        return constraints.e.k(month);
    }

    @Override
    public int getItemCount() {
        return constraints.j;
    }

    @Override
    public long getItemId(int position) {
        // The ID is the millisecond time of the month, resolved exactly as in getMonth and
        // onBindViewHolder.
        return constraints.e.j(position).e.getTimeInMillis();
    }

    public static class MonthViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final MaterialCalendarGridView gridView;

        public MonthViewHolder(LinearLayout monthView, boolean showHeader) {
            super(monthView);
            titleView = (TextView) monthView.findViewById(R.id.month_title);
            IdGenerator.setAccessibilityHeading(titleView, true);
            gridView = (MaterialCalendarGridView) monthView.findViewById(R.id.month_grid);
            // Without the header flag the title is GONE, so it takes no space in the month layout.
            if (!showHeader) {
                titleView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MonthViewHolder monthHolder = (MonthViewHolder) holder;
        Month month = constraints.e.j(position);
        monthHolder.titleView.setText(month.f);
        MaterialCalendarGridView materialCalendarGridView = (MaterialCalendarGridView)monthHolder.gridView.findViewById(R.id.month_grid);
        // When the grid already shows this month, its adapter is kept and only told to re-render
        // its cells; any other month gets a fresh MonthGridAdapter and a new column count.
        if (materialCalendarGridView.getAdapter() != null && month.equals(materialCalendarGridView.getAdapter().month)) {
            materialCalendarGridView.getAdapter().notifyDataSetChanged();
        } else {
            MonthGridAdapter materialCalendarAdapter = new MonthGridAdapter(month, this.selector, this.constraints);
            materialCalendarGridView.setNumColumns(month.i);
            materialCalendarGridView.setAdapter(materialCalendarAdapter);
        }
        // The click listener is replaced on every bind, so it refers to this adapter and to the
        // grid now bound to this position.
        materialCalendarGridView.setOnItemClickListener(new MonthGridItemClickListener(this, materialCalendarGridView));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout monthView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.mtrl_calendar_month_labeled, parent, false);
        if (MaterialDatePicker.F(parent.getContext())) {
            // -1 is MATCH_PARENT for the width, and the height is fixed to itemHeight.
            monthView.setLayoutParams(new RecyclerView.LayoutParams(-1, itemHeight));
            return new MonthViewHolder(monthView, true);
        }
        return new MonthViewHolder(monthView, false);
    }
}
