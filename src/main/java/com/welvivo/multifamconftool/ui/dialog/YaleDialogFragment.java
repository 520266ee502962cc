package com.welvivo.multifamconftool.ui.dialog;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.metova.slim.Slim;
import com.welvivo.multifamconftool.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Configure with the setters before show(). Text, icon, listeners and extra views are plain
 * fields, not arguments, and are read only in onCreateView. Changes made after the view exists do
 * not appear until the view is created again. A recreated dialog without arguments is dismissed.
 */
public class YaleDialogFragment extends DialogFragment{

	private CharSequence message;
	private int iconResid;
	private String title;
	private CharSequence positiveButtonText;
	private CharSequence neutralButtonText;
	private CharSequence negativeButtonText;

	private View.OnClickListener positiveClickListener;
	private View.OnClickListener neutralClickListener;
	private View.OnClickListener negativeClickListener;

	private final List<View> extraBodyViews = new LinkedList<>();

	private View mainLayout;

	private LinearLayout footer;
	private LinearLayout titleLayout;
	private LinearLayout body;
	private ImageView divider;

	private TextView titleTextView;
	private TextView messageTextView;

	private ImageView icon;

	private Button negativeButton;
	private Button neutralButton;
	private Button positiveButton;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Without arguments, the text and listeners live only in fields that a recreated dialog
		// lacks, so it is closed instead of shown blank.
		if (savedInstanceState != null && getArguments() == null) {
			dismiss();
		}
		Slim.injectExtras(getArguments(), this);
		Slim.injectCallbacks(this);
		// The platform title bar is removed because the title is drawn by this fragment's own
		// layout. A theme of 0 keeps the default theme.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		// Inflated with a null parent, so the root's layout params are not resolved against the
		// container.
		mainLayout = inflater.inflate(R.layout.fragment_yaledialog, null);

		setBody(mainLayout.findViewById(R.id.yale_dialog_body));
		// Extra views are added in the order addBodyView was called. A View can have only one
		// parent, so each one must not already be attached elsewhere when this runs.
		if(extraBodyViews.size() > 0){
			for(View v : extraBodyViews){
				getBody().addView(v);
			}
		}

		//Manage footer (ie: buttons)
		//Cancel / OK
		footer = mainLayout.findViewById(R.id.yale_dialog_footer);
		divider = mainLayout.findViewById(R.id.yale_dialog_divider);
		titleLayout = mainLayout.findViewById(R.id.yale_dialog_layout_title);
		titleTextView = mainLayout.findViewById(R.id.yale_dialog_textview_title);
		// A null title leaves the text empty, but the title row stays in place.
		titleTextView.setText(title);

		negativeButton = mainLayout.findViewById(R.id.yale_dialog_negative_button);
		// Visibility is only ever raised to VISIBLE here. A button with no text keeps the
		// visibility its layout gives it, and its listener is not attached.
		if(negativeButtonText != null){
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setText(negativeButtonText);
			negativeButton.setOnClickListener(negativeClickListener);
			negativeButton.setContentDescription(negativeButtonText);
		}

		//neutral
		neutralButton = mainLayout.findViewById(R.id.yale_dialog_neutral_button);
		if(neutralButtonText != null){
			neutralButton.setVisibility(View.VISIBLE);
			neutralButton.setText(neutralButtonText);
			neutralButton.setOnClickListener(neutralClickListener);
			neutralButton.setContentDescription(neutralButtonText);
		}

		//positive
		positiveButton = mainLayout.findViewById(R.id.yale_dialog_positive_button);
		if(positiveButtonText != null){
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setText(positiveButtonText);
			positiveButton.setOnClickListener(positiveClickListener);
			positiveButton.setContentDescription(positiveButtonText);
		}

		//message
		messageTextView = mainLayout.findViewById(R.id.yale_dialog_message);
		if(message != null){
			messageTextView.setVisibility(View.VISIBLE);
			messageTextView.setText(message);
			// Lets links inside a Spanned message respond to taps.
			messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

		}

		//<editor-fold desc="Manage Visibility of Schema-based dividers">

		//if any button is visible, show the divider above the buttons
		if(negativeButton.getVisibility() == View.VISIBLE
				|| neutralButton.getVisibility() == View.VISIBLE
				|| positiveButton.getVisibility() == View.VISIBLE){
			// These checks read the button visibility set above, so they must stay after the
			// button setup. Example: only positive shows the top divider; negative and positive
			// together also show the neutral/positive divider.
			mainLayout.findViewById(R.id.yale_dialog_divider_button_top).setVisibility(View.VISIBLE);
		}

		//if both the NEGATIVE and the NEUTRAL button are visible
		if(negativeButton.getVisibility() == View.VISIBLE
				&& neutralButton.getVisibility() == View.VISIBLE){
			mainLayout.findViewById(R.id.yale_dialog_divider_negative_nuetral).setVisibility(View.VISIBLE);
		}

		//if the POSITIVE button is visible next to the NEGATIVE or NEUTRAL button
		if(positiveButton.getVisibility() == View.VISIBLE
				&&
					(negativeButton.getVisibility() == View.VISIBLE
							|| neutralButton.getVisibility() == View.VISIBLE)){

			// Also used when positive sits next to negative alone with no neutral button.
			mainLayout.findViewById(R.id.yale_dialog_divider_neutral_positive).setVisibility(View.VISIBLE);

		}
		//</editor-fold>

		//icon
		icon = mainLayout.findViewById(R.id.yale_dialog_icon);
		// 0 means no icon, since 0 is never a valid resource id. INVISIBLE rather than GONE keeps
		// the icon's space in the title row.
		if(iconResid != 0){
			icon.setImageResource(iconResid);
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.INVISIBLE);
		}

		return mainLayout;
	}
	
	/**
	 * Set the dialog's message to show on the body of the dialog
	 * @param text - A String to be shown in the body of the dialog
	 */
	public void setMessageText(CharSequence text) {
		message = text;
	}

	/**
	 * Set the dialog's title text
	 * @param text - A String to be shown in the title of the dialog
	 */
	public void setTitle(String text) {
		title = text;
	}

	/**
	 * Set up the text and behavior for the positive button on the dialog
	 *
	 * <br><br><br>
	 *
	 * <b>NOTE:</b> If the listener is null, this dialog fragment will default
	 * to dismissing itself when it hears a positive click.
	 *
	 * @param text - This argument sets up the text that the positive button will show
	 *
	 * @param listener - This argument sets up the behavior of the positive button when it is
	 * clicked. If this value is null, the dialog will dismiss itself when the positive button is clicked.
	 * If this value is not null, the dialog will NOT dismiss itself and the behavior of the dialog will
	 * be controlled by the dialog ONLY because of the logic inside the listener that's
	 * passed in. Don't forget to call dismiss() or else you run the risk of leaking.
	 */
	public void setPositiveButton(CharSequence text, View.OnClickListener listener){
		positiveButtonText = text;

		if(listener == null){
			positiveClickListener = v -> dismiss();
		} else {
			positiveClickListener = listener;
		}
	}

	/**
	 * Set up the text and behavior for the neutral button on the dialog
	 *
	 * <br><br><br>
	 *
	 * <b>NOTE:</b> If the listener is null, this dialog fragment will default
	 * to dismissing itself when it hears a neutral click.
	 *
	 * @param text - This argument sets up the text that the neutral button will show
	 *
	 * @param listener - This argument sets up the behavior of the neutral button when it is
	 * clicked. If this value is null, the dialog will dismiss itself when the neutral button is clicked.
	 * If this value is not null, the dialog will NOT dismiss itself and the behavior of the dialog will
	 * be controlled by the dialog ONLY because of the logic inside the listener that's
	 * passed in. Don't forget to call dismiss() , or else you run the risk of leaking.
	 */
	public void setNeutralButton(CharSequence text, View.OnClickListener listener){
		neutralButtonText = text;

		if(listener == null){
			neutralClickListener = v -> dismiss();
		} else {
			neutralClickListener = listener;
		}
	}

	/**
	 * Set up the text and behavior for the negative button on the dialog
	 *
	 * <br><br><br>
	 *
	 * <b>NOTE:</b> If the listener is null, this dialog fragment will default
	 * to dismissing itself when it hears a negative click.
	 *
	 * @param text - This argument sets up the text that the negative button will show
	 *
	 * @param listener - This argument sets up the behavior of the negative button when it is
	 * clicked. If this value is null, the dialog will dismiss itself when the negative button is clicked.
	 * If this value is not null, the dialog will NOT dismiss itself and the behavior of the dialog will
	 * be controlled by the dialog ONLY because of the logic inside the listener that's
	 * passed in. Don't forget to call dismiss(),  or else you run the risk of leaking.
	 */
	public void setNegativeButton(CharSequence text, View.OnClickListener listener){
		negativeButtonText = text;

		if(listener == null){
			negativeClickListener = v -> dismiss();
		} else {
			negativeClickListener = listener;
		}
	}

	/**
	 * Adds a view to the body of the DialogFragment. Maintains
	 * the order that the different views are added in.
	 * @param view The view to be added to the body.
	 */
	public void addBodyView(View view){
		// Only reaches the screen in onCreateView. Views added after that appear only when the
		// view is created again.
		extraBodyViews.add(view);
	}

	private LinearLayout getBody() {
		return body;
	}

	private void setBody(LinearLayout body) {
		this.body = body;
	}

	/**
	 * Get the negative button's view.
	 *
	 * @return The view for the negative button
	 */
	public Button getNegativeButton() {
		// Null until onCreateView has run.
		return negativeButton;
	}

	/** @see #getNegativeButton() */
	public void setNegativeButton(Button negativeButton) {
		// Only replaces the field and leaves the layout unchanged. The next onCreateView
		// overwrites it with the inflated button.
		this.negativeButton = negativeButton;
	}

	/**
	 * Get the neutral button's view.
	 *
	 * @return The view for the neutral button
	 */
	public Button getNeutralButton() {
		return neutralButton;
	}

	/**
	 *
	 * @param neutralButton The view to make this object's neutral button
	 */
	public void setNeutralButton(Button neutralButton) {
		this.neutralButton = neutralButton;
	}

	/**
	 * Get the positive button's view.
	 *
	 * @return The view for the positive button
	 */
	public Button getPositiveButton() {
		return positiveButton;
	}

	/** @see #getPositiveButton() */
	public void setPositiveButton(Button positiveButton) {
		this.positiveButton = positiveButton;
	}

	/**
	 * Get the layout for the footer, where the buttons are situated
	 * @return the LinearLayout for the footer
	 */
	public LinearLayout getFooter() {
		return footer;
	}

	/**
	 * Set the footer layout of this dialog
	 * @param footer - The LinearLayout that should be set as the new footer for whatever's using this object
	 */
	public void setFooter(LinearLayout footer) {
		this.footer = footer;
	}

	/**
	 * Get the layout that contains the title of the dialog
	 * @return - The LinearLayout holding the title views.
	 */
	public LinearLayout getTitleLayout() {
		return titleLayout;
	}

	/**
	 * Set the layout that contains the title of the dialog
	 */
	public void setTitleLayout(LinearLayout titleLayout) {
		this.titleLayout = titleLayout;
	}

	/**
	 * @return The ImageView of the dialog's divider.
	 */
	public ImageView getDivider() {
		return divider;
	}

	/**
	 * Set the divider of the dialog
	 * @param divider - The ImageView that should replace this DialogFragment's current ImageView
	 */
	public void setDivider(ImageView divider) {
		this.divider = divider;
	}

	/**
	 * Get the TextView that shows the dialog's title
	 * @return The TextView associated with the dialog's title
	 */
	public TextView getTitleTextView() {
		return titleTextView;
	}

	/**
	 * Set the TextView that shows the dialog's title
	 * @param titleTextView - The TextView that should replace the current title TextView
	 */
	public void setTitleTextView(TextView titleTextView) {
		this.titleTextView = titleTextView;
	}

	/**
	 * Used to fetch a TextView whose String text contains the message that is given in the body of the dialog.
	 * @return TextView object with the given message
	 */
	public TextView getMessage() {
		// Returns the message TextView, not the text, and is null before onCreateView.
		return messageTextView;
	}

	/**
	 * Set a new message TextView to be shown on the dialog
	 * @param message - The TextView containing the message to be displayed in the dialog
	 */
	public void setMessage(TextView message) {
		this.messageTextView = message;
	}

	/**
	 * Sets the Resource ID of an R.drawable object
	 * @param iconResId - The resource ID of an R.drawable object that should replace the current ResID of the ImageView
	 */
	public void setIconResid(int iconResId) {
		// Read only in onCreateView, where 0 hides the icon.
		this.iconResid = iconResId;
	}

	/**
	 * returns the Resource ID of the R.drawable object associated with the ImageView
	 * @return The Resource ID of the R.drawable object that is associated with the ImageView of this object
	 */
	public int getIconResid() {
		return iconResid;
	}

	/**
	 * Get the ImageView for this object containing a certain picture
	 * @return The ImageView that is associated with this DialogFragment object
	 */
	public ImageView getIcon() {
		return icon;
	}

	/**
	 * Replaces the ImageView object associated with this YaleDialogFragment
	 * @param icon - The ImageView that should replace this YaleDialogFragment's current icon ImageView
	 */
	public void setIcon(ImageView icon) {
		this.icon = icon;
	}
}
