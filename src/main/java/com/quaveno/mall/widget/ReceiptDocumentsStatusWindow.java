/*
 * Drop-down status filter with four options mapped to the codes "", "0", "1" and "2". onCreate
 * colours the option matching the status passed in with the highlight colour and the rest with the
 * default colour, then routes all four to onClick. A click reports that option's code to the
 * SelectListener and closes the popup.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.SelectListener;

public class ReceiptDocumentsStatusWindow extends PartShadowPopupView implements View.OnClickListener{


	private Context mContext;
	private String status;
	/**
	 * Receives one of the same four codes that status is compared against in onCreate.
	 */
	private SelectListener listener;

	public ReceiptDocumentsStatusWindow(@NonNull Context context, String status, SelectListener listener) {
		super(context);
		mContext = context;
		this.status = status;
		this.listener = listener;
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	protected void onCreate() {
		super.onCreate();
		TextView allTextView = findViewById(R.id.tv_all);
		// Exactly one option is highlighted when status is one of the four codes; any other value
		// leaves all four in the default colour.
		allTextView.setTextColor(Color.parseColor("".equals(status)? "#00AE77":"#333333"));
		TextView noReceiptTextView = findViewById(R.id.tv_no_receipt);
		noReceiptTextView.setTextColor(Color.parseColor(status.equals("0")? "#00AE77":"#333333"));
		TextView sectionReceiptView = findViewById(R.id.tv_section);
		sectionReceiptView.setTextColor(Color.parseColor(status.equals("1")? "#00AE77":"#333333"));
		TextView overReceiptTextView = findViewById(R.id.tv_finish);
		overReceiptTextView.setTextColor(Color.parseColor(status.equals("2")? "#00AE77":"#333333"));
		allTextView.setOnClickListener(this);
		noReceiptTextView.setOnClickListener(this);
		sectionReceiptView.setOnClickListener(this);
		overReceiptTextView.setOnClickListener(this);
	}

	@Override
	protected int getImplLayoutId() {
		return R.layout.layout_receipt_document_status_view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_all:
				// The empty code stands for the "all" option, matching the "" check in onCreate.
				listener.onSelect("");
				dismiss();
				break;
			case R.id.tv_no_receipt:
				listener.onSelect("0");
				dismiss();
				break;
			case R.id.tv_section:
				listener.onSelect("1");
				dismiss();
				break;
			case R.id.tv_finish:
				listener.onSelect("2");
				dismiss();
				break;
			default:break;
		}
	}
}
