/*
 * Builds a scrollable table of payment records: a white header row, then for each record a row
 * with its formatted date and its amount in either the green incoming column or the red outgoing
 * column, followed by a separator image, and finally a totals row. The constructor stores the
 * records and runs setUI once, so everything is built up front. Amounts are divided by 100 before
 * display, so stored values are read as hundredths. The two totals are summed in the same loop
 * that builds the rows.
 */
package com.app.ui.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.app.popup.ShopPopup;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.TextFormatter;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;

import simple_client.paket.model.billing.money.PaymentRecord;

public class PaymentHistoryView extends ScrollView {
	
	private ArrayList<PaymentRecord> items;
	private ShopPopup popup;
	
	public PaymentHistoryView(ArrayList<PaymentRecord> items, Context context, ShopPopup popup) {
		super(context);
		this.items = items;
		this.popup = popup;
		setUI(context);
	}

	private void setUI(Context context) {
		
		// A ScrollView can hold only one child. The table is therefore built separately and
		// attached to this inner ScrollView at the very end.
		ScrollView box = new ScrollView(this.getContext());
        box.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.addView(box);
		
		
		TableLayout table = new TableLayout(context);
		
		// Column 0 (date) takes any spare width. Columns 1 and 2 may shrink, so long amounts wrap
		// instead of widening the table past the screen.
		table.setColumnStretchable(0, true);
		table.setColumnShrinkable(1, true);
		table.setColumnShrinkable(2, true);
		
		TableRow header = new TableRow(context);
		header.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.FILL_PARENT));
		
		TextView tvHDate = new TextView(context);
		tvHDate.setGravity(Gravity.CENTER_HORIZONTAL);
		tvHDate.setTextSize(PokerTextSize.spToPx(context, 22));
		tvHDate.setTextColor(Color.WHITE);
		tvHDate.setText(R.string.date);
		header.addView(tvHDate);

		TextView tvHInput = new TextView(context);
		tvHInput.setGravity(Gravity.CENTER_HORIZONTAL);
		tvHInput.setTextColor(Color.WHITE);
		tvHInput.setTextSize(PokerTextSize.spToPx(context, 22));
		tvHInput.setText(R.string.input);
		header.addView(tvHInput);
		
		TextView tvHOutput = new TextView(context);
		tvHOutput.setGravity(Gravity.CENTER_HORIZONTAL);
		tvHOutput.setTextColor(Color.WHITE);
		tvHOutput.setTextSize(PokerTextSize.spToPx(context, 22));
		tvHOutput.setPadding(3, 3, 50, 3);
		tvHOutput.setText(R.string.ouput);
		header.addView(tvHOutput);
		
		table.addView(header);
		
		float sumIn = 0;
		float sumOut = 0;
		
		for (int i = 0; i < items.size(); i++) {
			
			TableRow row = new TableRow(context);
			// Ids are offset by the record index: 1000+i for the row and date cell, 2000+i for the
			// incoming cell and 3000+i for the outgoing cell.
			row.setId(1000 + i);
			
			TextView tvDate = new TextView(context);
			tvDate.setTextSize(PokerTextSize.spToPx(context, 22));
			tvDate.setId(1000 + i);
			tvDate.setGravity(Gravity.CENTER_HORIZONTAL);
			tvDate.setPadding(15, 3, 3, 3);
			tvDate.setText(TextFormatter.formatDateTime(items.get(i).getDate().getTime(), context));
			row.addView(tvDate);
			
			TextView tvIn = new TextView(context);
			tvIn.setGravity(Gravity.CENTER_HORIZONTAL);
			
			TextView tvOut = new TextView(context);
			tvOut.setGravity(Gravity.CENTER_HORIZONTAL);
			
			tvIn.setId(2000 + i);
			tvOut.setId(3000 + i);			
			
			tvIn.setPadding(30, 3, 30, 3);
			tvIn.setTextColor(Color.GREEN);
			
			tvIn.setTextSize(PokerTextSize.spToPx(context, 22));
			
			tvOut.setTextSize(PokerTextSize.spToPx(context, 22));
			tvOut.setPadding(3, 3, 50, 3);		
			tvOut.setTextColor(Color.RED);
			
			// Amounts are in hundredths. For example, 1250 shows as "+12.50$" in the incoming
			// column, and -350 shows as "-3.50$" in the outgoing column, where the sign comes from
			// the value. Zero is not greater than zero, so it falls to the outgoing column as
			// "0.00$".
			float sum = items.get(i).getAmount();
			
			// Both branches add both cells, with the unused one blank, so every row keeps three
			// cells lined up under the header.
			if (sum > 0) {
				sumIn += sum;
				tvIn.setText(String.format("+%.2f$", sum/100));
				tvOut.setText("");
				row.addView(tvIn);
				row.addView(tvOut);
			} else {
				sumOut += sum;
				String cost = String.format("%.2f$", sum/100);
				tvIn.setText("");
				tvOut.setText(cost);
				row.addView(tvIn);
				row.addView(tvOut);
			}

			table.addView(row);
			
			ImageView ivSeparator = new ImageView(this.getContext());
			RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(-1, -1);
	        ivSeparator.setLayoutParams(slp);
	        // The context must be a PopupActivity or this cast throws. The separator goes straight
	        // into the table rather than into a TableRow, so it spans the full width.
	        BitmapDrawable separator = (BitmapDrawable) ResourceLoader.loadPopupDrawable((PopupActivity)this.getContext(), "/Messenger/images/messenger_frend_list_separator.png");
	        ivSeparator.setImageDrawable(separator);
	        ivSeparator.setScaleType(ScaleType.FIT_XY);
	        table.addView(ivSeparator);

		}
		
		TableRow bottomRow = new TableRow(context);
		
		TextView tvBottomDesc = new TextView(context);
		tvBottomDesc.setGravity(Gravity.CENTER_HORIZONTAL);
		tvBottomDesc.setTextSize(PokerTextSize.spToPx(context, 22));
		tvBottomDesc.setTextColor(Color.WHITE);
		tvBottomDesc.setText(R.string.total);
		bottomRow.addView(tvBottomDesc);
		
		TextView tvBottomIn = new TextView(context);
		tvBottomIn.setGravity(Gravity.CENTER_HORIZONTAL);
		tvBottomIn.setTextColor(Color.GREEN);
		tvBottomIn.setPadding(30, 3, 30, 3);
		tvBottomIn.setTextSize(PokerTextSize.spToPx(context, 22));
		// sumOut only collects non-positive amounts and prints with its own minus sign. For
		// example, records 1000, -300 and -200 give "+10.00$" and "-5.00$".
		tvBottomIn.setText(String.format("+%.2f$", sumIn/100));
		bottomRow.addView(tvBottomIn);
		
		TextView tvBottomOut = new TextView(context);
		tvBottomOut.setGravity(Gravity.CENTER_HORIZONTAL);
		tvBottomOut.setTextColor(Color.RED);
		tvBottomOut.setTextSize(PokerTextSize.spToPx(context, 22));
		tvBottomOut.setPadding(3, 3, 50, 3);
		tvBottomOut.setText(String.format("%.2f$", sumOut/100));
		bottomRow.addView(tvBottomOut);
		
		table.addView(bottomRow);
		
		box.addView(table);
	}
}
