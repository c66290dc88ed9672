/*
 * Collects the inputs for a money-transfer fee quote and sends them as a SOAP request: sending and
 * receiving country, service, amount type, send and receive currencies, and amount. Each selector
 * button opens Wheel_Activity with an array of labels. The pick comes back through
 * Wheel_Activity's static arrays, which onResume reads, storing the index as the button's tag and
 * the label as its text. Country lists and currency details load through async tasks that call
 * back into the ICountryList methods and fill static fields, so selections and loaded data outlive
 * one instance. Choices must be made in order, and a new earlier choice clears the later ones.
 */
package com.zenreren.xpressmoney.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.zenreren.utils.ICountryList;
import com.zenreren.xpressmoney.controls.AlartDialogs;
import com.zenreren.xpressmoney.objects.CalculateExchangeRate;
import com.zenreren.xpressmoney.objects.CountryDetails;
import com.zenreren.xpressmoney.objects.CurrencyDetails;
import com.zenreren.xpressmoney.objects.PayinCurrency;
import com.zenreren.xpressmoney.objects.PayoutCurrency;
import com.zenreren.xpressmoney.objects.ServiceList;
import com.briremex.xpressmoney.calculate.CalculateFeeResultAsynTask;
import com.briremex.xpressmoney.calculate.CountryListAsynTask;
import com.briremex.xpressmoney.calculate.CurrencyDetailsAsynTask;
import com.peltevo.xpressmoney.ConstantValues;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CalculateFee extends Activity implements View.OnClickListener,
		ICountryList {

	/**
	 * Shared by every instance of the activity. CountryListCallBack fills these, and the tags on
	 * frm_country and to_country are indexes into them.
	 */
	static List<CountryDetails> fromcountryList, tocountryList;
	/**
	 * Taken from currencydata in CurrencyDetailsCallBack. The tag on select_service indexes this
	 * list, and each entry carries its own pay-in and pay-out currency lists.
	 */
	static List<ServiceList> services;
	/**
	 * Stays null until currency details arrive for the chosen country pair. setValuestoUIElements
	 * only starts a fetch while it is null, and setbooleanStates clears it so a new country pair
	 * fetches again.
	 */
	static CurrencyDetails currencydata;
	private Button frm_country, to_country, select_service, home, amt_type,
			send_currency, recev_currency, calculate, back;
	private EditText amount;
	/**
	 * Label arrays passed to the wheel picker. The currency arrays are null after a reset and are
	 * rebuilt from the chosen service's lists, so the currency buttons report "No details found."
	 * until a service has been set up.
	 */
	private String[] fromcountry = null, tocountry = null, service = null,
			payInCurrny = null, payOutCurrny = null;
	/**
	 * Fixed choices for the amount type. The chosen label is later sent verbatim as the request's
	 * amountType, taken from the button text.
	 */
	private String[] amountType = { "Send", "Receive" };
	/**
	 * Records which list the pending country load should fill: true for the sending list and false
	 * for the receiving list. setCountryDetails sets it before starting the task, and
	 * CountryListCallBack reads it when the result arrives.
	 */
	private boolean IsFrom_To_Country = true;

	private ProgressBar progressbar;
	private AlartDialogs alart;

	/**
	 * Index halves of each selection, set to -1 by the resets. onCreate restores them as button
	 * tags.
	 */
	static int selectedFrmCntryindex, selectedTocntryindex,
			selectedServiceindex, selectedAmtTypeindex,
			selectedPayinindex, selectedPayoutindex;
	/**
	 * Label halves of each selection, restored into button text by onCreate. selectedTrnfrAmount
	 * is only written when a calculation is sent.
	 */
	static String selectedFrmCntry = null, selectedTocntry = null,
			selectedService = null, selectedAmtType = null,
			selectedPayin = null, selectedPayout = null,
			selectedTrnfrAmount = null;
	private Tracker myExistingTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculate_fee);

		// google analytics
		GoogleAnalytics myInstance = GoogleAnalytics
				.getInstance(getApplicationContext());
		// The tracker for the configured tracking id is used in onCreate and for the "Calculate
		// Fee" event in onClick.
		myExistingTracker = myInstance
				.getTracker(ConstantValues.google_analytics_tracking_id);
		myExistingTracker.setStartSession(true);

		// change the text on title
		TextView titlename = (TextView) findViewById(R.id.title_text);
		titlename.setText("CALCULATE FEE");

		// create edit instance
		amount = (EditText) findViewById(R.id.amount_edit_text);

		// create button instance for the title
		this.home = (Button) findViewById(R.id.btnHome);
		this.home.setOnClickListener(this);
		this.back = (Button) findViewById(R.id.back_button);
		this.back.setVisibility(View.INVISIBLE);
		// create button instance
		this.calculate = (Button) findViewById(R.id.calculate_button);
		this.calculate.setOnClickListener(this);
		this.frm_country = (Button) findViewById(R.id.from_country_button);
		this.frm_country.setOnClickListener(this);
		this.to_country = (Button) findViewById(R.id.to_country_button);
		this.to_country.setOnClickListener(this);
		this.select_service = (Button) findViewById(R.id.select_service_button);
		this.select_service.setOnClickListener(this);
		this.amt_type = (Button) findViewById(R.id.amt_type_button);
		this.amt_type.setOnClickListener(this);
		this.send_currency = (Button) findViewById(R.id.send_curry_button);
		this.send_currency.setOnClickListener(this);
		this.recev_currency = (Button) findViewById(R.id.recev_curry_button);
		this.recev_currency.setOnClickListener(this);

		this.progressbar = (ProgressBar) findViewById(R.id.calculate_progressBar);
		// The dialogs, the wheel intents and the async tasks all use the parent activity as their
		// context, because this screen runs as a child of a tab-group activity.
		this.alart = new AlartDialogs(getParent());
		// Because the list is static, only an instance that finds it empty starts the
		// sending-country load; later instances reuse the loaded list.
		if (CalculateFee.fromcountryList == null) {

			setCountryDetails("SD");
		}
		// Restoring both text and tag matters, because the validation in onClick checks tags, not
		// text. A restored screen can therefore be calculated without picking the values again.
		if (selectedFrmCntry != null) {
			this.frm_country.setText(selectedFrmCntry);
			this.frm_country.setTag(selectedFrmCntryindex);
		}
		if (selectedTocntry != null) {
			this.to_country.setText(selectedTocntry);
			this.to_country.setTag(selectedTocntryindex);
		}
		if (selectedService != null) {
			this.select_service.setText(selectedService);
			this.select_service.setTag(selectedServiceindex);
		}
		if (selectedAmtType != null) {
			this.amt_type.setText(selectedAmtType);
			this.amt_type.setTag(selectedAmtTypeindex);
		}
		if (selectedPayin != null) {
			this.send_currency.setText(selectedPayin);
			this.send_currency.setTag(selectedPayinindex);
		}
		if (selectedPayout != null) {
			this.recev_currency.setText(selectedPayout);
			this.recev_currency.setTag(selectedPayoutindex);
		}
		// The amount is only restored after an earlier calculation, since only
		// fetchCalculateFeeResult saves it.
		if (selectedTrnfrAmount != null) {

			this.amount.setText(selectedTrnfrAmount);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_calculate_fee, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Home walks up to the grandparent activity and finishes it when it is a
		// CommonTabHostActivity. The printouts only log which container types were found along the
		// way.
		case R.id.btnHome:
			Context cc = this.getParent();
			if (cc != null && cc instanceof ActivityTabGroups) {
				System.out.println("ActivityTabGroup");
			}
			cc = this.getParent().getParent();
			if (cc != null && cc instanceof CommonTabHostActivity) {
				System.out.println("Tabactivity");
			}
			if (cc != null) {
				System.out.println("Not null");
			} else {
				cc = this;
			}
			Context ccc = this.getParent().getParent();
			if (ccc != null && ccc instanceof CommonTabHostActivity) {
				CommonTabHostActivity temp = (CommonTabHostActivity) cc;
				temp.finish();
			}

			break;

		case R.id.calculate_button:
			// Each field is checked in screen order, and only the first one missing gets an alert.
			// A selection counts as made when its button has a tag, because the resets put
			// placeholder text back with a null tag.
			if (amount.getText().toString().length() > 0) {
				if (frm_country.getTag() != null) {
					if (to_country.getTag() != null) {

						if (select_service.getTag() != null) {

							if (amt_type.getTag() != null) {
								if (send_currency.getTag() != null) {
									if (recev_currency.getTag() != null) {

										// The event is logged before the request, so it counts
										// presses that pass validation, whatever the later network
										// result.
										myExistingTracker
												.trackEvent("Calculate Fee",
														"button_press",
														"Calculate", null);
										fetchCalculateFeeResult();

									} else {
										alart.openWindowAlert("",
												"Please select \"Receive Currency\".");
									}
								} else {
									alart.openWindowAlert("",
											"Please select \"Send Currency\".");
								}

							} else {
								alart.openWindowAlert("",
										"Please select \"Amount Type\".");

							}
						} else {
							alart.openWindowAlert("",
									"Please select \"Service\".");

						}
					} else {
						alart.openWindowAlert("",
								"Please select \"To Country\".");

					}
				} else {
					alart.openWindowAlert("",
							"Please select \"From Country\".");

				}
			} else {
				alart.openWindowAlert("",
						"Please select \"Transfer Amount\".");
			}
			break;

		case R.id.from_country_button:
			// The wheel labels are rebuilt from the loaded list each time. Names over 25
			// characters are cut: a 30-character name becomes its first 23 characters plus "..",
			// which is 25 characters.
			if (CalculateFee.fromcountryList != null) {
				fromcountry = new String[CalculateFee.fromcountryList.size()];
				CountryDetails details;
				String name;
				for (int i = 0; i < CalculateFee.fromcountryList.size(); i++) {
					details = CalculateFee.fromcountryList.get(i);
					name = details.getCountryName();
					if (name.length() > 25) {
						name = name.substring(0, 23) + "..";
					}
					fromcountry[i] = name;
				}
				// The "CalculateFee" extra marks the caller, and the key of the array extra names
				// the selection the wheel is filling. The result comes back in onResume.
				Intent i = new Intent(this.getParent(), Wheel_Activity.class);
				i.putExtra("CalculateFee", "CalculateFee");
				i.putExtra("FromCountry", fromcountry);
				startActivity(i);

			} else {

				alart.openWindowAlert("", "No country details found.");

			}
			break;
		case R.id.to_country_button:
			// The receiving list is only loaded after a sending country is picked, so a sending
			// country has to be chosen first.
			if (frm_country.getTag() != null) {
				// The list is null while its load is pending, after a failed load, or after
				// setbooleanStates has cleared it for a new sending country.
				if (CalculateFee.tocountryList != null) {
					tocountry = new String[CalculateFee.tocountryList.size()];
					CountryDetails details;
					String name;
					for (int i = 0; i < CalculateFee.tocountryList.size(); i++) {
						details = CalculateFee.tocountryList.get(i);
						name = details.getCountryName();
						if (name.length() > 25) {
							name = name.substring(0, 23) + "..";
						}
						tocountry[i] = name;
					}
					Intent i = new Intent(this.getParent(),
							Wheel_Activity.class);
					i.putExtra("CalculateFee", "CalculateFee");
					i.putExtra("ToCountry", tocountry);
					startActivity(i);

				} else {

					alart.openWindowAlert("",
							"No details found.");

				}
			} else {
				alart.openWindowAlert("",
						"Please select \"From Country\".");

			}
			break;

		case R.id.select_service_button:
			if (frm_country.getTag() != null) {
				if (to_country.getTag() != null) {
					if (CalculateFee.services != null) {
						// This rebuilds the service labels from the loaded services before the
						// wheel opens, and auto-selects the service when there is only one.
						setCurrencyInCallBack();
						Intent i = new Intent(this.getParent(),
								Wheel_Activity.class);
						i.putExtra("CalculateFee", "CalculateFee");
						i.putExtra("ServiceType", service);
						startActivity(i);
					} else {

						alart.openWindowAlert("",
								"No details found.");

					}
				} else {
					alart.openWindowAlert("",
							"Please select \"To Country\".");

				}
			} else {
				alart.openWindowAlert("",
						"Please select \"From Country\".");

			}
			break;

		case R.id.amt_type_button:
			if (frm_country.getTag() != null) {
				if (to_country.getTag() != null) {
					if (select_service.getTag() != null) {
						if (this.amountType != null) {
							Intent i = new Intent(this.getParent(),

							Wheel_Activity.class);

							i.putExtra("CalculateFee", "CalculateFee");
							i.putExtra("AmountType", amountType);
							startActivity(i);
						} else {

							alart.openWindowAlert("",
									"No details found.");

						}
					} else {
						alart.openWindowAlert("",
								"Please select \"Service\".");
					}
				} else {
					alart.openWindowAlert("",
							"Please select \"To Country\".");

				}
			} else {
				alart.openWindowAlert("",
						"Please select \"From Country\".");

			}
			break;
		case R.id.send_curry_button:
			if (frm_country.getTag() != null) {
				if (to_country.getTag() != null) {
					if (select_service.getTag() != null) {

						// The send currency depends on the service only, but the receive currency
						// below also needs a send currency, which enforces the picking order.
						if (payInCurrny != null) {
							Intent i = new Intent(this.getParent(),
									Wheel_Activity.class);
							i.putExtra("CalculateFee", "CalculateFee");
							i.putExtra("SendCurrency", payInCurrny);
							startActivity(i);
						} else {

							alart.openWindowAlert("",
									"No details found.");

						}
					} else {
						alart.openWindowAlert("",
								"Please select \"Service\".");
					}
				} else {
					alart.openWindowAlert("",
							"Please select \"To Country\".");

				}
			} else {
				alart.openWindowAlert("",
						"Please select \"From Country\".");

			}
			break;
		case R.id.recev_curry_button:
			if (frm_country.getTag() != null) {
				if (to_country.getTag() != null) {
					if (select_service.getTag() != null) {

						if (send_currency.getTag() != null) {

							if (payOutCurrny != null) {
								Intent i = new Intent(this.getParent(),
										Wheel_Activity.class);
								i.putExtra("CalculateFee", "CalculateFee");
								i.putExtra("ReceiveCurrency", payOutCurrny);
								startActivity(i);
							} else {

								alart.openWindowAlert("",
										"No details found.");
							}
						} else {
							alart.openWindowAlert("",
									"Please select \"Send Currency\".");
						}
					} else {
						alart.openWindowAlert("",
								"Please select \"Service\".");
					}
				} else {
					alart.openWindowAlert("",
							"Please select \"To Country\".");

				}
			} else {
				alart.openWindowAlert("",
						"Please select \"From Country\".");

			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The wheel runs as a separate activity, so its result is read here each time this screen
		// comes back to the front.
		setValuestoUIElements();

	}

	/**
	 * Clears every choice that depends on a country. "FromCountry" also clears the receiving
	 * country and its list, because the receiving list depends on the sending country.
	 * Wheel_Activity's arrays are cleared too, so the rest of setValuestoUIElements does not apply
	 * stale picks.
	 */
	private void setbooleanStates(String countryType) {

		selectedAmtType = null;
		selectedAmtTypeindex = -1;
		selectedPayin = null;
		selectedPayinindex = -1;
		selectedPayout = null;
		selectedPayoutindex = -1;
		selectedService = null;
		selectedServiceindex = -1;
		if (countryType.equals("FromCountry")) {
			selectedTocntry = null;
			selectedTocntryindex = -1;
			// A null list makes setValuestoUIElements load the receiving list again for the new
			// sending country.
			CalculateFee.tocountryList = null;
			Wheel_Activity.ToCountry = null;
			this.to_country.setText("To Country");
			this.to_country.setTag(null);
		}
		CalculateFee.services = null;
		// Clearing these allows the next receiving-country pick to fetch currency details again.
		CalculateFee.currencydata = null;

		Wheel_Activity.ServiceType = null;
		Wheel_Activity.AmountType = null;
		Wheel_Activity.ReceiveCurrency = null;
		Wheel_Activity.SendCurrency = null;

		this.payInCurrny = null;

		this.payOutCurrny = null;

		this.select_service.setText("Select Service");
		this.select_service.setTag(null);
		this.amt_type.setText("Amount Type");
		this.amt_type.setTag(null);
		this.send_currency.setText("Send Currency");
		this.send_currency.setTag(null);

		this.recev_currency.setText("Receive Currency");
		this.recev_currency.setTag(null);

	}

	private void setValuestoUIElements() {
		try {

			// Each wheel array holds the index as a decimal string in slot 0 and the label in slot
			// 1. The blocks run in order of dependency, so a reset triggered by an earlier pick
			// nulls the later arrays before their blocks are reached.
			if (Wheel_Activity.FromCountry != null
					&& Wheel_Activity.FromCountry.length != 0) {

				CalculateFee.selectedFrmCntryindex = Integer
						.parseInt(Wheel_Activity.FromCountry[0]);
				CalculateFee.selectedFrmCntry = Wheel_Activity.FromCountry[1];
				this.frm_country.setTag(CalculateFee.selectedFrmCntryindex);
				this.frm_country.setText(CalculateFee.selectedFrmCntry);
				// While the flag is false, everything after the sending country is cleared.
				// Setting the flag to true stops later resumes that still see the same array from
				// clearing again.
				if (!Wheel_Activity.Is_CalFrmContry_WhelActy_cancelled) {
					setbooleanStates("FromCountry");
					Wheel_Activity.Is_CalFrmContry_WhelActy_cancelled = true;
				}

				// The receiving list is loaded only once for each sending-country pick.
				// setbooleanStates nulls it, so a new sending country loads it again.
				if (CalculateFee.tocountryList == null) {
					setCountryDetails("RV");
				}

			}
			if (Wheel_Activity.ToCountry != null
					&& Wheel_Activity.ToCountry.length != 0) {

				CalculateFee.selectedTocntryindex = Integer
						.parseInt(Wheel_Activity.ToCountry[0]);
				CalculateFee.selectedTocntry = Wheel_Activity.ToCountry[1];
				this.to_country.setTag(CalculateFee.selectedTocntryindex);
				this.to_country.setText(CalculateFee.selectedTocntry);
				if (!Wheel_Activity.Is_CalToContry_WhelActy_cancelled) {
					setbooleanStates("ToCountry");
					Wheel_Activity.Is_CalToContry_WhelActy_cancelled = true;
				}
				// The country codes are looked up through the tag indexes. If either list is not
				// loaded yet, the exception goes to the catch at the end and the later blocks are
				// skipped for this resume.
				CountryDetails fromdata = CalculateFee.fromcountryList
						.get((Integer) frm_country.getTag());
				String fromCountry = fromdata.getCountryCode();

				CountryDetails todata = CalculateFee.tocountryList
						.get((Integer) to_country.getTag());
				String recevCountry = todata.getCountryCode();
				// Currency details are fetched once per country pair, and only while the wheel
				// flag read here is false.
				if (CalculateFee.currencydata == null) {
					if (!Wheel_Activity.Is_wheelActivity_cancelled) {
						setCurrencyDetails(fromCountry, recevCountry);
					}
				}
			}
			if (Wheel_Activity.ServiceType != null
					&& Wheel_Activity.ServiceType.length != 0) {
				CalculateFee.selectedServiceindex = Integer
						.parseInt(Wheel_Activity.ServiceType[0]);
				CalculateFee.selectedService = Wheel_Activity.ServiceType[1];
				this.select_service.setTag(CalculateFee.selectedServiceindex);
				this.select_service.setText(CalculateFee.selectedService);
				// A new pick drops the currencies chosen for the service before it, whose indexes
				// do not fit this service's lists.
				if (!Wheel_Activity.Is_CalServTyp_WhelActy_cancelled) {
					selectedPayin = null;
					selectedPayinindex = -1;
					selectedPayout = null;
					selectedPayoutindex = -1;
					Wheel_Activity.SendCurrency = null;
					Wheel_Activity.ReceiveCurrency = null;
					this.send_currency.setText("Send Currency");
					this.send_currency.setTag(null);
					this.recev_currency.setText("Receive Currency");
					this.recev_currency.setTag(null);
					Wheel_Activity.Is_CalServTyp_WhelActy_cancelled = true;
				}

				// Runs on every resume that has a service pick. It rebuilds the currency label
				// arrays for that service and auto-selects any currency list that has exactly one
				// entry.
				setCurrencyforSelectedServiceType();

			}
			if (Wheel_Activity.AmountType != null
					&& Wheel_Activity.AmountType.length != 0) {

				CalculateFee.selectedAmtTypeindex = Integer
						.parseInt(Wheel_Activity.AmountType[0]);
				CalculateFee.selectedAmtType = Wheel_Activity.AmountType[1];
				this.amt_type.setTag(CalculateFee.selectedAmtTypeindex);
				this.amt_type.setText(CalculateFee.selectedAmtType);
			}
			// These run after the service block, so they re-apply any single-currency
			// auto-selection just written into Wheel_Activity's arrays, or a pick the user made.
			if (Wheel_Activity.SendCurrency != null
					&& Wheel_Activity.SendCurrency.length != 0) {

				CalculateFee.selectedPayinindex = Integer
						.parseInt(Wheel_Activity.SendCurrency[0]);
				CalculateFee.selectedPayin = Wheel_Activity.SendCurrency[1];
				this.send_currency.setTag(CalculateFee.selectedPayinindex);
				this.send_currency.setText(CalculateFee.selectedPayin);
			}
			if (Wheel_Activity.ReceiveCurrency != null
					&& Wheel_Activity.ReceiveCurrency.length != 0) {

				CalculateFee.selectedPayoutindex = Integer
						.parseInt(Wheel_Activity.ReceiveCurrency[0]);
				CalculateFee.selectedPayout = Wheel_Activity.ReceiveCurrency[1];
				this.recev_currency.setTag(CalculateFee.selectedPayoutindex);
				this.recev_currency.setText(CalculateFee.selectedPayout);
			}
			// A short timer triggers the redraw of the whole layout after the buttons change.
			invalidateLayout();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setCountryDetails(String type) {
		// "SD" selects the sending list and "RV" the receiving list. Any other value leaves the
		// flag as it was, while the same string is still passed to the task.
		if (type.equalsIgnoreCase("SD")) {
			IsFrom_To_Country = true;
		} else if (type.equalsIgnoreCase("RV")) {
			IsFrom_To_Country = false;
		}
		CountryListAsynTask list = new CountryListAsynTask(
				ConstantValues.LIVE_WSDL_URL, progressbar, type,
				this.getParent());
		// This must be set before execute so that the task can deliver its result to
		// CountryListCallBack.
		list.setCountryList(this);
		list.execute();
	}

	private void setCurrencyDetails(String fromCountry, String recevCountry) {

		// The parameters are overwritten with codes looked up from the button tags, so the values
		// passed in by the caller do not reach the request.
		int frmCntryCount = (Integer) frm_country.getTag();
		CountryDetails frmdetails = CalculateFee.fromcountryList
				.get(frmCntryCount);
		fromCountry = frmdetails.getCountryCode();
		int toCntryCount = (Integer) to_country.getTag();
		CountryDetails todetails = CalculateFee.tocountryList.get(toCntryCount);
		recevCountry = todetails.getCountryCode();

		// The agent, credential and user fields are sent empty; only the two country codes vary.
		String body = "<ser:getXMCurrencyDetails><ser:xmSiteCurrencyRequestObj><xsd:agentCode></xsd:agentCode><xsd:fromCountry>"
				+ fromCountry
				+ "</xsd:fromCountry><xsd:password></xsd:password><xsd:pin></xsd:pin><xsd:toCountry>"
				+ recevCountry
				+ "</xsd:toCountry><xsd:userID></xsd:userID></ser:xmSiteCurrencyRequestObj></ser:getXMCurrencyDetails>";

		// The body is wrapped in the header and footer constants to form the full SOAP envelope.
		final String envelope = ConstantValues.HEADER_XML + body
				+ ConstantValues.FOOTER_XML;

		CurrencyDetailsAsynTask list = new CurrencyDetailsAsynTask(
				ConstantValues.LIVE_WSDL_URL, progressbar, this.getParent());
		list.setCurrencyList(this);
		list.execute(envelope);
	}

	@Override
	public void CountryListCallBack(HashMap<String, Object> map) {
		if (map != null) {
			String responseMsg = (String) map.get("responseMessage");
			if (responseMsg.equalsIgnoreCase("success")) {
				List<CountryDetails> data = (List<CountryDetails>) map
						.get("data");
				if (data != null) {
					if (IsFrom_To_Country) {
						CalculateFee.fromcountryList = (List<CountryDetails>) map
								.get("data");

						// The label array is built here so it is ready, though the picker buttons
						// rebuild it from the static list before opening the wheel.
						fromcountry = new String[CalculateFee.fromcountryList
								.size()];
						CountryDetails details;
						String name;
						for (int i = 0; i < CalculateFee.fromcountryList.size(); i++) {
							details = CalculateFee.fromcountryList.get(i);
							name = details.getCountryName();
							if (name.length() > 25) {
								name = name.substring(0, 23) + "..";
							}
							fromcountry[i] = name;
							System.out.println("From Country Name : "
									+ fromcountry[i] + " and code :"
									+ details.getCountryCode());

						}
					} else if (!IsFrom_To_Country) {
						CalculateFee.tocountryList = (List<CountryDetails>) map
								.get("data");
						tocountry = new String[CalculateFee.tocountryList
								.size()];
						CountryDetails details;
						String name;
						for (int i = 0; i < CalculateFee.tocountryList.size(); i++) {
							details = CalculateFee.tocountryList.get(i);
							name = details.getCountryName();
							if (name.length() > 25) {
								name = name.substring(0, 23) + "..";
							}
							tocountry[i] = name;
							System.out.println("To Country Name : "
									+ tocountry[i] + " and code :"
									+ details.getCountryCode());
						}
					}
				} else {

					alart.openWindowAlert("Error!!",
							ConstantValues.WRONG_RESPONSE);
				}
			} else {

				alart.openWindowAlert("Alert message", responseMsg);

			}

		} else {
			if (!IsInternetConnected()) {
				alart.openWindowAlert("Network Error!!",
						"Please check your network connection.");
			} else {
				alart.openWindowAlert("Error!!",
						"Service Temporarily Unavialable.");
			}
		}
	}

	@Override
	public void CurrencyDetailsCallBack(HashMap<String, Object> map) {
		if (map != null) {
			String responseMsg = (String) map.get("responseMessage");
			if (responseMsg.equalsIgnoreCase("success")) {
				CalculateFee.currencydata = (CurrencyDetails) map.get("data");
				if (CalculateFee.currencydata != null) {
					CalculateFee.services = CalculateFee.currencydata
							.getServiceList();
					setCurrencyInCallBack();
				} else {

					alart.openWindowAlert("Error!!",
							ConstantValues.WRONG_RESPONSE);
				}

			} else {
				alart.openWindowAlert("No Service Available", responseMsg);
			}

		} else {
			if (!IsInternetConnected()) {
				alart.openWindowAlert("Network Error!!",
						"Please check your network connection.");
			} else {
				alart.openWindowAlert("Error!!",
						"Service Temporarily Unavialable.");
			}
		}
	}

	/**
	 * Turns the service codes into labels: "PS" becomes "Cash Pick-up", "AC" becomes "Account
	 * Credit" and "DS" becomes "Door Service"; any other code is shown as it is. The currency
	 * arrays are reallocated for each service, so after the loop they are sized from the last
	 * service. They are only filled when there is exactly one service.
	 */
	private void setCurrencyInCallBack() {

		service = new String[CalculateFee.services.size()];
		ServiceList list;
		for (int i = 0; i < CalculateFee.services.size(); i++) {
			list = CalculateFee.services.get(i);
			String type = list.getServiceType();
			if (type.equalsIgnoreCase("PS")) {
				type = "Cash Pick-up";
			} else if (type.equalsIgnoreCase("AC")) {
				type = "Account Credit";
			} else if (type.equalsIgnoreCase("DS")) {
				type = "Door Service";
			}
			List<PayinCurrency> payinlist = list.getPayinList();
			payInCurrny = new String[payinlist.size()];
			List<PayoutCurrency> payoutlist = list.getPayoutList();
			payOutCurrny = new String[payoutlist.size()];

			service[i] = type;

			// With exactly one service it is selected without a pick. The result is also written
			// to Wheel_Activity.ServiceType, so the next resume processes it like a wheel pick.
			if (CalculateFee.services.size() == 1) {
				CalculateFee.selectedService = type;
				CalculateFee.selectedServiceindex = i;
				this.select_service.setTag(CalculateFee.selectedServiceindex);
				this.select_service.setText(CalculateFee.selectedService);
				Wheel_Activity.ServiceType = new String[2];
				Wheel_Activity.ServiceType[0] = Integer
						.toString(CalculateFee.selectedServiceindex);
				Wheel_Activity.ServiceType[1] = CalculateFee.selectedService;

				for (int j = 0; j < payinlist.size(); j++) {
					PayinCurrency payinObj = payinlist.get(j);
					payInCurrny[j] = payinObj.getPayinCcy();
					// A currency list with exactly one entry is selected at once, and the same
					// two-slot array shape as a wheel result is stored. With two or more entries
					// only the labels are filled.
					if (payinlist.size() == 1) {
						CalculateFee.selectedPayin = payinObj.getPayinCcy();
						CalculateFee.selectedPayinindex = j;
						this.send_currency
								.setTag(CalculateFee.selectedPayinindex);

						this.send_currency
								.setText(CalculateFee.selectedPayin);
						Wheel_Activity.SendCurrency = new String[2];
						Wheel_Activity.SendCurrency[0] = Integer
								.toString(CalculateFee.selectedPayinindex);
						Wheel_Activity.SendCurrency[1] = CalculateFee.selectedPayin;
					}
				}
				for (int k = 0; k < payoutlist.size(); k++) {
					PayoutCurrency payoutObj = payoutlist.get(k);
					payOutCurrny[k] = payoutObj.getPayoutCcy();
					if (payoutlist.size() == 1) {
						CalculateFee.selectedPayout = payoutObj.getPayoutCcy();
						CalculateFee.selectedPayoutindex = k;
						this.recev_currency
								.setTag(CalculateFee.selectedPayoutindex);

						this.recev_currency
								.setText(CalculateFee.selectedPayout);
						Wheel_Activity.ReceiveCurrency = new String[2];
						Wheel_Activity.ReceiveCurrency[0] = Integer
								.toString(CalculateFee.selectedPayoutindex);
						Wheel_Activity.ReceiveCurrency[1] = CalculateFee.selectedPayout;
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the selection and the currency labels for the service whose index is in
	 * select_service's tag. The same code-to-label mapping as setCurrencyInCallBack is used, so
	 * the button text stays consistent.
	 */
	private void setCurrencyforSelectedServiceType() {
		int pos = (Integer) select_service.getTag();
		ServiceList list = CalculateFee.services.get(pos);
		String type = list.getServiceType();

		if (type.equalsIgnoreCase("PS")) {
			type = "Cash Pick-up";
		} else if (type.equalsIgnoreCase("AC")) {
			type = "Account Credit";
		} else if (type.equalsIgnoreCase("DS")) {
			type = "Door Service";
		}

		CalculateFee.selectedService = type;
		CalculateFee.selectedServiceindex = pos;
		this.select_service.setTag(CalculateFee.selectedServiceindex);
		this.select_service.setText(CalculateFee.selectedService);
		Wheel_Activity.ServiceType = new String[2];
		Wheel_Activity.ServiceType[0] = Integer
				.toString(CalculateFee.selectedServiceindex);
		Wheel_Activity.ServiceType[1] = CalculateFee.selectedService;
		// The old arrays are dropped before being reallocated from this service's lists. This
		// prevents labels from a previous service from being shown.
		payInCurrny = null;
		payOutCurrny = null;

		List<PayinCurrency> payinlist = list.getPayinList();
		// Sized from this service's lists, so each currency index picked later lines up with
		// getPayinList and getPayoutList in fetchCalculateFeeResult.
		payInCurrny = new String[payinlist.size()];
		List<PayoutCurrency> payoutlist = list.getPayoutList();
		payOutCurrny = new String[payoutlist.size()];

		for (int j = 0; j < payinlist.size(); j++) {
			PayinCurrency payinObj = payinlist.get(j);
			payInCurrny[j] = payinObj.getPayinCcy();
			if (payinlist.size() == 1) {
				CalculateFee.selectedPayin = payinObj.getPayinCcy();
				CalculateFee.selectedPayinindex = j;
				this.send_currency.setTag(CalculateFee.selectedPayinindex);

				this.send_currency.setText(CalculateFee.selectedPayin);
				Wheel_Activity.SendCurrency = new String[2];
				Wheel_Activity.SendCurrency[0] = Integer
						.toString(CalculateFee.selectedPayinindex);
				Wheel_Activity.SendCurrency[1] = CalculateFee.selectedPayin;
			}
		}
		for (int k = 0; k < payoutlist.size(); k++) {
			PayoutCurrency payoutObj = payoutlist.get(k);
			payOutCurrny[k] = payoutObj.getPayoutCcy();
			if (payoutlist.size() == 1) {
				CalculateFee.selectedPayout = payoutObj.getPayoutCcy();
				CalculateFee.selectedPayoutindex = k;
				this.recev_currency.setTag(CalculateFee.selectedPayoutindex);

				this.recev_currency.setText(CalculateFee.selectedPayout);
				Wheel_Activity.ReceiveCurrency = new String[2];
				Wheel_Activity.ReceiveCurrency[0] = Integer
						.toString(CalculateFee.selectedPayoutindex);
				Wheel_Activity.ReceiveCurrency[1] = CalculateFee.selectedPayout;
			}
		}

	}

	/**
	 * Every tag is resolved back to a code through the stored lists. The request sends the raw
	 * service code such as "PS" as deliveryOption, not its label. The currency codes come from the
	 * chosen service's own lists. A tag index that no longer fits its list throws here.
	 */
	private void fetchCalculateFeeResult() {

		int frmCntryCount = (Integer) frm_country.getTag();
		String fromCountry, recevCountry;
		CountryDetails frmdetails = CalculateFee.fromcountryList
				.get(frmCntryCount);

		fromCountry = frmdetails.getCountryCode();

		int toCntryCount = (Integer) to_country.getTag();

		CountryDetails todetails = CalculateFee.tocountryList.get(toCntryCount);

		recevCountry = todetails.getCountryCode();
		int serviceTypeCount = (Integer) select_service.getTag();
		ServiceList list = CalculateFee.services.get(serviceTypeCount);
		String serviceType = list.getServiceType();
		// The button text is either "Send" or "Receive", because validation requires the tag that
		// a pick or a restore sets along with this text.
		String amountType = amt_type.getText().toString();
		int fromCcy = (Integer) send_currency.getTag();
		List<PayinCurrency> payin = list.getPayinList();
		PayinCurrency payindata = payin.get(fromCcy);
		String fromCcyCode = payindata.getPayinCcy();
		int toCcy = (Integer) recev_currency.getTag();
		List<PayoutCurrency> payout = list.getPayoutList();
		PayoutCurrency payoutdata = payout.get(toCcy);
		String toCcyCode = payoutdata.getPayoutCcy();
		String amt = amount.getEditableText().toString();
		// Saved so that a later instance of this screen shows the same amount again.
		CalculateFee.selectedTrnfrAmount = amt;
		// the typed amount is escaped before it goes into the SOAP body
		String body = "<ser:getXMRateCalculateDetails><ser:xmSiteRateCalcRequestObj><xsd:amount>"
				+ TextUtils.htmlEncode(amount.getEditableText().toString())
				+ "</xsd:amount><xsd:amountType>" + amountType
				+ "</xsd:amountType><xsd:deliveryOption>" + serviceType
				+ "</xsd:deliveryOption><xsd:fromCcy>" + fromCcyCode
				+ "</xsd:fromCcy><xsd:fromCountry>" + fromCountry
				+ "</xsd:fromCountry><xsd:includeCharges>Y</xsd:includeCharges><xsd:serviceProvider></xsd:serviceProvider><xsd:toCcy>"
				+ toCcyCode + "</xsd:toCcy><xsd:toCountry>" + recevCountry
				+ "</xsd:toCountry></ser:xmSiteRateCalcRequestObj></ser:getXMRateCalculateDetails>";

		final String envelope = ConstantValues.HEADER_XML + body
				+ ConstantValues.FOOTER_XML;

		// The request runs asynchronously. Its reply arrives in CalculateFeeResultCallBack, which
		// this call registers.
		CalculateFeeResultAsynTask data = new CalculateFeeResultAsynTask(
				ConstantValues.LIVE_WSDL_URL, progressbar, this.getParent());
		data.setCalculateFeeResult(this);
		data.execute(envelope);

	}

	@Override
	public void CalculateFeeResultCallBack(HashMap<String, Object> map) {
		if (map != null) {
			String responseMsg = (String) map.get("responseMessage");
			if (responseMsg.equalsIgnoreCase("success")) {
				CalculateExchangeRate calculateResult = (CalculateExchangeRate) map
						.get("data");
				if (calculateResult != null) {
					// The parent must be an ActivityTabGroups, or the cast throws.
					ActivityTabGroups parentGroup = (ActivityTabGroups) this
							.getParent();
					Intent intent = new Intent(this.getParent(),
							CalculateFeeResult.class);

					intent.putExtra("commissionCcy",
							calculateResult.getCommissionCcy());
					intent.putExtra("commissionCharges",
							calculateResult.getCommissionCharges());
					intent.putExtra("payinAmount",
							calculateResult.getPayinAmount());
					intent.putExtra("payinCcy",
							calculateResult.getPayinCcy());
					intent.putExtra("payoutAmount",
							calculateResult.getPayoutAmount());
					intent.putExtra("payoutCcy",
							calculateResult.getPayoutCcy());
					intent.putExtra("totalPayinAmount",
							calculateResult.getTotalPayinAmount());
					intent.putExtra("xchangeRate",
							calculateResult.getXchangeRate());

					parentGroup.startChildActivity("CalculateFeeResult", intent);
				} else {

					alart.openWindowAlert("Error!!",
							ConstantValues.WRONG_RESPONSE);
				}

			} else {

				alart.openWindowAlert("No Service Available", responseMsg);
			}

		} else {
			if (!IsInternetConnected()) {
				alart.openWindowAlert("Network Error!!",
						"Please check your network connection.");
			} else {
				alart.openWindowAlert("Error!!",
						"Service Temporarily Unavialable.");
			}
		}

	}

	/**
	 * Schedules the redraw 10 ms later on a Timer thread. postInvalidate is the form of invalidate
	 * that may be called off the UI thread.
	 */
	private void invalidateLayout() {
		final Timer setTimerForInvalidate = new Timer();
		setTimerForInvalidate.schedule(new TimerTask() {

			@Override
			public void run() {
				RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.calculatefee_main_layout);
				mainLayout.postInvalidate();
				// Ends the timer's thread, which would otherwise wait for more tasks.
				setTimerForInvalidate.cancel();

			}
		}, 10);

	}

	/* method to check active network connection */
	private boolean IsInternetConnected() {
		// The check returns true only when there is an active network that is both available and
		// connected. It is used only to pick which error alert the callbacks show.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		return (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable() && cm
				.getActiveNetworkInfo().isConnected());

	}

	/**
	 * Paired with activityStop in onStop, so EasyTracker sees the screen's start and stop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
