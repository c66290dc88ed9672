/*
 * Screen tests for the Calculate Fee tab. fillCorridor picks United Arab Emirates to India, cash
 * pick-up, and checks that both currencies fill in by themselves. The tests then cover the result
 * figures for send and receive amounts, the back and new-calculation paths, the order of form
 * validation, pickers that refuse to open before the fields they depend on, corridor and service
 * changes, and the wheel picker's highlight, cancel and tap.
 */
package com.zenreren.xpressmoney.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class CalculateFeeTest extends ScreenTestBase {

	/** Opens Calculate Fee and fills the form for United Arab Emirates to India, cash pick-up. */
	private Activity fillCorridor() {
		openFromHome(R.id.CalculateFee_button);
		// Calculate Fee is the third tab, index 2.
		assertEquals(2, tabHost.get().getTabHost().getCurrentTab());
		Activity form = screen();
		assertTrue(form instanceof CalculateFee);
		pick(form, R.id.from_country_button, "United Arab Emirates");
		pick(form, R.id.to_country_button, "India");
		pick(form, R.id.select_service_button, "Cash Pick-up");
		// the service has one currency each way, chosen by itself
		assertEquals("AED", text(form, R.id.send_curry_button));
		assertEquals("INR", text(form, R.id.recev_curry_button));
		return form;
	}

	@Test
	public void calculatesTheFeeForSendAndReceiveAmounts() {
		Activity form = fillCorridor();
		pick(form, R.id.amt_type_button, "Send");
		type(form, R.id.amount_edit_text, "1000");
		click(form, R.id.calculate_button);
		Activity result = screen();
		assertTrue(result instanceof CalculateFeeResult);
		assertEquals("1000 AED", text(result, R.id.send_amout_value));
		// The shown rate follows from the amounts: 22654.3 / 1000 = 22.6543 INR per AED, shown to
		// two places as 22.65.
		assertEquals("22654.3 INR", text(result, R.id.receive_amount_value));
		assertEquals("1AED = 22.65 INR", text(result, R.id.exchange_rate_value));
		assertEquals("25 AED", text(result, R.id.fee_value));
		// Total cost is amount plus fee: 1000 + 25 = 1025 AED.
		assertEquals("1025 AED", text(result, R.id.total_cost_value));

		click(result, R.id.back_button);
		form = screen();
		assertTrue(form instanceof CalculateFee);
		// Back returns to the same form with its choices and amount still filled in.
		assertEquals("India", text(form, R.id.to_country_button));
		assertEquals("1000", text(form, R.id.amount_edit_text));

		pick(form, R.id.amt_type_button, "Receive");
		type(form, R.id.amount_edit_text, "10000");
		click(form, R.id.calculate_button);
		result = screen();
		// With a receive amount the send side is the derived one, and it fits the same rate: 10000
		// / 22.6543 ≈ 441.4, shown as 441. The fee becomes 19, so the total is 441 + 19 = 460.
		assertEquals("441 AED", text(result, R.id.send_amout_value));
		assertEquals("10000.0 INR", text(result, R.id.receive_amount_value));
		assertEquals("19 AED", text(result, R.id.fee_value));
		assertEquals("460 AED", text(result, R.id.total_cost_value));

		click(result, R.id.new_calculation_button);
		form = screen();
		assertTrue(form instanceof CalculateFee);
		// New calculation resets the form to its placeholder labels and an empty amount.
		assertEquals("From Country", text(form, R.id.from_country_button));
		assertEquals("Amount Type", text(form, R.id.amt_type_button));
		assertEquals("", text(form, R.id.amount_edit_text));
	}

	@Test
	public void calculateAsksForTheFirstMissingField() {
		Activity form = fillCorridor();
		// The amount is checked first, then the amount type, then the amount's value; each alert
		// names only the first missing field.
		click(form, R.id.calculate_button);
		assertEquals("Please select \"Transfer Amount\".", alert());
		type(form, R.id.amount_edit_text, "50");
		click(form, R.id.calculate_button);
		assertEquals("Please select \"Amount Type\".", alert());
		pick(form, R.id.amt_type_button, "Send");
		type(form, R.id.amount_edit_text, "0");
		click(form, R.id.calculate_button);
		assertEquals("Amount must be a positive number", alert());
		// None of these alerts moves off the form.
		assertTrue(screen() instanceof CalculateFee);
	}

	@Test
	public void pickersNeedTheFieldsBeforeThem() {
		openFromHome(R.id.CalculateFee_button);
		Activity form = screen();
		type(form, R.id.amount_edit_text, "50");
		click(form, R.id.calculate_button);
		assertEquals("Please select \"From Country\".", alert());
		// The service picker also needs From Country first, and no picker activity is started.
		click(form, R.id.select_service_button);
		assertEquals("Please select \"From Country\".", alert());
		assertNull(nextStarted());
	}

	@Test
	public void corridorWithoutServiceShowsTheServiceMessage() {
		openFromHome(R.id.CalculateFee_button);
		Activity form = screen();
		pick(form, R.id.from_country_button, "United States");
		pick(form, R.id.to_country_button, "India");
		// A corridor with no service raises the alert at once and names both countries by code.
		assertEquals("No service is available from US to IN", alert());
	}

	@Test
	public void anotherServiceDropsTheCurrenciesChosenBefore() {
		openFromHome(R.id.CalculateFee_button);
		Activity form = screen();
		pick(form, R.id.from_country_button, "United States");
		pick(form, R.id.to_country_button, "Philippines");
		pick(form, R.id.select_service_button, "Door Service");
		pick(form, R.id.recev_curry_button, "USD");
		// Changing the service keeps the send currency USD but resets the receive currency, chosen
		// under Door Service, to its label.
		pick(form, R.id.select_service_button, "Account Credit");
		assertEquals("USD", text(form, R.id.send_curry_button));
		assertEquals("Receive Currency", text(form, R.id.recev_curry_button));
	}

	@Test
	public void loneServiceIsChosenByItself() {
		openFromHome(R.id.CalculateFee_button);
		Activity form = screen();
		pick(form, R.id.from_country_button, "United Kingdom");
		pick(form, R.id.to_country_button, "India");
		// The corridor's only service fills in by itself, and both currencies fill in with it.
		assertEquals("Cash Pick-up", text(form, R.id.select_service_button));
		assertEquals("GBP", text(form, R.id.send_curry_button));
		assertEquals("INR", text(form, R.id.recev_curry_button));
	}

	@Test
	public void wheelHighlightsDraggedItemAndCancelOrTapHandBackNothing() {
		openFromHome(R.id.CalculateFee_button);
		Activity form = screen();
		ActivityController<Wheel_Activity> wheel = openWheel(form, R.id.from_country_button);
		assertEquals(java.util.Arrays.asList("United Arab Emirates", "United Kingdom", "United States"),
				wheelItems(wheel.get()));
		// Dragging to index 2 shows the wheel_right marker on the item tagged 2.
		drag(wheel.get(), 2);
		View third = wheel.get().findViewById(R.id.sort_wheel_view).findViewWithTag(2);
		assertEquals(View.VISIBLE, third.findViewById(R.id.wheel_right).getVisibility());
		click(wheel.get(), R.id.btnCancel);
		assertTrue(wheel.get().isFinishing());
		// Cancel finishes the wheel and leaves Wheel_Activity.FromCountry unset.
		assertNull(Wheel_Activity.FromCountry);

		wheel = openWheel(form, R.id.from_country_button);
		WheelView view = (WheelView) wheel.get().findViewById(R.id.sort_wheel_view);
		View second = view.getItemsLayout().getChildAt(1);
		// The second item's centre in the wheel's coordinates: the items layout's top, plus the
		// child's top, plus half its height.
		float y = view.getItemsLayout().getTop() + second.getTop() + second.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
		assertTrue(wheel.get().isFinishing());
		// A tap, down and up at one point, finishes the wheel with result code 666 and still
		// leaves FromCountry unset.
		assertEquals(666, shadowOf(wheel.get()).getResultCode());
		assertNull(Wheel_Activity.FromCountry);
	}
}
