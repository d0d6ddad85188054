/*
 * Drives a dialog screen that moves the current session to a full account, either by logging in to
 * an existing one or by quick-registering a new one. buildView inflates the layout and caches its
 * widgets, bindEvents wires listeners and starts in login mode, and onClick routes every tap.
 * Submit first runs RequestHelper with an UpgradeCallback; only on its success does submitByMode
 * hand the form to the SapiAccountManager account service. Service callbacks can reveal the
 * captcha row, offer a login-type choice, open a proxy activity or suggest usernames. Each success
 * path ends in finishUpgrade, which passes the session's bduss value to the registered
 * UpgradeListener.
 */
package com.baidu.bdgame.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.LoginActivity;
import com.baidu.platformsdk.SapiLoginProxyActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.LoginCallback;
import com.baidu.sapi2.callback.QuickUserRegCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.LoginDTO;
import com.baidu.sapi2.dto.QuickUserRegDTO;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.result.LoginResult;
import com.baidu.sapi2.result.QuickUserRegResult;

/**
 * Owns every widget reference filled by buildView; bindEvents and the other methods here
 * dereference these fields, so buildView must run before bindEvents.
 */
public class AccountUpgradeController extends BaseController  implements View.OnClickListener {
	/**
	 * Values for the mode field; switchMode and submitByMode branch on them, and any other value
	 * leaves the form's labels unchanged and makes submit do nothing.
	 */
	private static final int MODE_LOGIN = 0;
	private static final int MODE_REGISTER = 1;
	private ImageView closeButton;
	private UpgradeListener listener;
	private TextView mTabLogin;
	private TextView mTabRegister;
	private EditText mAccountInput;
	private ImageView mAccountClear;
	private EditText mPasswordInput;
	private ImageView mPasswordClear;
	private ImageView mPasswordSwitch;
	private LinearLayout mCaptchaLayout;
	private EditText mCaptchaInput;
	private ImageView mCaptchaClear;
	private ImageView mCaptchaImage;
	private ImageView mCaptchaLoading;
	private ImageView mCaptchaChange;
	private Button mSubmitButton;
	private TextView mFastUpgrade;
	/**
	 * Tracks which state the show/hide toggle is in; the first tap on mPasswordSwitch always
	 * switches to masked input, whatever the field started as.
	 */
	private boolean mIsPasswordShow = true;
	/**
	 * Current tab, set only by switchMode; read when the submit request succeeds to pick login or
	 * registration.
	 */
	private int mode;
	// Request code shared by the proxy login activity and its result check; never reassigned
	private int requestCode;

	public AccountUpgradeController(ViewContext viewContext) {
		super(viewContext);
	}

	@Override
	protected View buildView(Activity activity) {
		// Widget IDs are looked up by name through ResourceUtil at runtime, so renaming an ID in
		// the layout without changing the string here leaves that field null.
		View root = LayoutInflater.from(activity).inflate(
				ResourceUtil.getLayoutId(activity, "bdp_view_controller_user_upgrade"),
				null);
		mTabLogin = (TextView) root.findViewById(
				ResourceUtil.getId(activity, "txt_tab_login"));
		mTabRegister = (TextView) root.findViewById(
				ResourceUtil.getId(activity, "txt_tab_register"));
		mAccountInput = (EditText) root.findViewById(
				ResourceUtil.getId(activity, "edt_account"));
		mAccountClear = (ImageView) root.findViewById(
				ResourceUtil.getId(activity, "img_account_del"));
		mPasswordInput = (EditText) root.findViewById(
				ResourceUtil.getId(activity, "edt_pass"));
		mPasswordClear = (ImageView) root.findViewById(
				ResourceUtil.getId(activity, "img_pass_del"));
		mPasswordSwitch = (ImageView) root.findViewById(
				ResourceUtil.getId(activity, "img_show_pwd"));
		mCaptchaLayout = (LinearLayout) root.findViewById(
				ResourceUtil.getId(activity, "lin_verifycode"));
		mCaptchaInput = (EditText) root.findViewById(
				ResourceUtil.getId(activity, "edt_verifycode"));
		mCaptchaClear = (ImageView) root.findViewById(
				ResourceUtil.getId(activity, "img_verifycode_del"));
		mCaptchaImage = (ImageView) root.findViewById(
				ResourceUtil.getId(activity, "img_verifycode"));
		mCaptchaLoading = (ImageView) root.findViewById(
				ResourceUtil.getId(activity, "img_verifycode_loading"));
		mCaptchaChange = (ImageView) root.findViewById(
				ResourceUtil.getId(activity, "img_change_verifycode"));
		mSubmitButton = (Button) root.findViewById(
				ResourceUtil.getId(activity, "btn_submit"));

		mFastUpgrade = (TextView) root.findViewById(
				ResourceUtil.getId(activity, "txt_fast_upgrade"));

		closeButton = (ImageView) root.findViewById(
				ResourceUtil.getId(activity, "img_close"));
		return root;
	}

	@Override
	protected void bindEvents(Activity activity, View view) {
		mTabLogin.setOnClickListener(this);
		mTabRegister.setOnClickListener(this);

		// Each input has the same pair of listeners: the clear icon shows only while the field is
		// focused and non-empty, and every text change re-checks whether submit may be enabled.
		mAccountInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if (mAccountInput.isFocused() && s.length() > 0) {
					mAccountClear.setVisibility(View.VISIBLE);
				} else {
					mAccountClear.setVisibility(View.INVISIBLE);
				}
				updateSubmitState();
			}
		});
		// Focus changes do not fire the text watcher, so this keeps the clear icon in step when
		// the user tabs in or out of a non-empty field.
		mAccountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && mAccountInput.getText().length() > 0) {
					mAccountClear.setVisibility(View.VISIBLE);
				} else {
					mAccountClear.setVisibility(View.INVISIBLE);
				}
			}
		});
		// The account clear icon also empties the password, handled in onClick.
		mAccountClear.setOnClickListener(this);

		mPasswordInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if (mPasswordInput.isFocused() && s.length() > 0) {
					mPasswordClear.setVisibility(View.VISIBLE);
				} else {
					mPasswordClear.setVisibility(View.INVISIBLE);
				}
				updateSubmitState();
				mPasswordInput.setTag(null);
			}
		});
		mPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && mPasswordInput.getText().length() > 0) {
					mPasswordClear.setVisibility(View.VISIBLE);
				} else {
					mPasswordClear.setVisibility(View.INVISIBLE);
				}
			}
		});
		// Any editor action on the password field, including a Done key, triggers submission and
		// consumes the event by returning true.
		mPasswordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				getSubmitHandler().submit();
				return true;
			}
		});
		mPasswordClear.setOnClickListener(this);
		mPasswordSwitch.setOnClickListener(this);

		mCaptchaInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mCaptchaInput.isFocused() && s.length() > 0) {
					mCaptchaClear.setVisibility(View.VISIBLE);
				} else {
					// Unlike the account and password icons, which become INVISIBLE and keep their
					// space, the captcha clear icon uses GONE and collapses its space.
					mCaptchaClear.setVisibility(View.GONE);
				}
				updateSubmitState();
			}
		});
		mCaptchaInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && mCaptchaInput.getText().length() > 0) {
					mCaptchaClear.setVisibility(View.VISIBLE);
				} else {
					mCaptchaClear.setVisibility(View.GONE);
				}
			}
		});
		mCaptchaClear.setOnClickListener(this);
		mCaptchaChange.setOnClickListener(this);

		mSubmitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		mFastUpgrade.setOnClickListener(this);

		// Setting login mode here gives the tabs, hint, button text and submit state their
		// starting values once all listeners exist.
		switchMode(MODE_LOGIN);
	}

	/**
	 * Stores the mode and restyles the form: the active tab gets white text and the other a light
	 * blue, the account hint and button label change, and the fast-upgrade link shows only in
	 * login mode when FastUpgradeSupport allows it.
	 */
	private void switchMode(int mode) {
		this.mode = mode;
		switch (mode) {
			case MODE_LOGIN:
				mAccountInput.setHint(ResourceUtil.getStringId(getContext(), "bdp_account_login_hint_account_baidu"));
				mTabLogin.setTextColor(Color.parseColor("#ffffffff"));
				mTabRegister.setTextColor(Color.parseColor("#ff90bcff"));
				mSubmitButton.setText(ResourceUtil.getStringId(getContext(), "bdp_account_upgrade_btn_login"));
				if (!FastUpgradeSupport.isSupported(getContext())) {
					mFastUpgrade.setVisibility(View.INVISIBLE);
				} else {
					mFastUpgrade.setVisibility(View.VISIBLE);
				}
				break;
			case MODE_REGISTER:
				mAccountInput.setHint(ResourceUtil.getStringId(getContext(), "bdp_account_register_hint_account_baidu"));
				mTabLogin.setTextColor(Color.parseColor("#ff90bcff"));
				mTabRegister.setTextColor(Color.parseColor("#ffffffff"));
				mSubmitButton.setText(ResourceUtil.getStringId(getContext(), "bdp_account_upgrade_btn_register"));
				mFastUpgrade.setVisibility(View.INVISIBLE);
				break;
		}
		// Re-evaluated on every switch; the required fields are the same in both modes, so this
		// mostly matters when switchMode is first called from bindEvents.
		updateSubmitState();
	}

	/**
	 * Enables submit only when account and password are non-empty and, while the captcha row is
	 * visible, the captcha too; for example account "abc", password "x" and a visible but empty
	 * captcha leave the button disabled.
	 */
	private void updateSubmitState() {
		String accountString = mAccountInput.getEditableText().toString();
		String password = mPasswordInput.getEditableText().toString();
		String verification = mCaptchaInput.getEditableText().toString();
		if (TextUtils.isEmpty(accountString)) {
			mSubmitButton.setEnabled(false);
		} else if (TextUtils.isEmpty(password)) {
			mSubmitButton.setEnabled(false);
		} else if ((mCaptchaLayout.getVisibility() == View.VISIBLE) && TextUtils.isEmpty(verification)) {
			mSubmitButton.setEnabled(false);
		} else {
			mSubmitButton.setEnabled(true);
		}
	}

	/**
	 * Fetches a new captcha image only when the account service already holds a non-empty captcha
	 * key; without one the tap does nothing.
	 */
	private void requestCaptcha() {
		if (!TextUtils.isEmpty(SapiAccountManager.getInstance().getAccountService().getCaptchaKey())) {
			SapiAccountManager.getInstance().getAccountService().getCaptcha(new SapiCallback<GetCaptchaResult>() {
				@Override
				public void onSuccess(GetCaptchaResult result) {
					handleCaptchaSuccess(result);
				}

				private void handleCaptchaSuccess(GetCaptchaResult result) {
					Logger.info("BaiduPlatformSDK", "pass getCaptcha success");
					// Decodes the raw image bytes from the result into a bitmap for the captcha
					// view.
					Bitmap bitmap = BitmapFactory.decodeByteArray(result.captchaImage, 0, result.captchaImage.length);
					mCaptchaImage.setImageBitmap(bitmap);
				}

				@Override
				public void onFailure(GetCaptchaResult result) {
					handleCaptchaFailure(result);
				}

				private void handleCaptchaFailure(GetCaptchaResult result) {
					Logger.info("BaiduPlatformSDK", "pass getCaptcha fail");
				}

				@Override
				public void onStart() {
					showCaptchaLoading(true);
					// Clearing the captcha text on start fires its watcher, so submit turns
					// disabled until the new code is typed.
					mCaptchaInput.setText("");
				}

				@Override
				public void onFinish() {
					showCaptchaLoading(false);
				}
			});
		}
	}

	/**
	 * Swaps the captcha image for an animated spinner and back; the spinner view's background must
	 * be an AnimationDrawable, or the cast throws.
	 */
	private void showCaptchaLoading(boolean isLoading) {
		if (isLoading) {
			mCaptchaImage.setVisibility(View.INVISIBLE);
			mCaptchaLoading.setVisibility(View.VISIBLE);
			((AnimationDrawable) mCaptchaLoading.getBackground()).start();
		} else {
			mCaptchaImage.setVisibility(View.VISIBLE);
			mCaptchaLoading.setVisibility(View.INVISIBLE);
			((AnimationDrawable) mCaptchaLoading.getBackground()).stop();
		}
	}

	@Override
	public void onClick(View view) {
		// Each branch compares the view by identity against the cached widgets; a view not listed
		// here is ignored.
		if (view == mTabLogin) {
			if (mode != MODE_LOGIN) {
				switchMode(MODE_LOGIN);
			}
		} else if (view == mTabRegister) {
			if (mode != MODE_REGISTER) {
				switchMode(MODE_REGISTER);
			}
		} else if (view == mAccountClear) {
			// Clearing the account also clears the password, so no password is left paired with an
			// emptied account.
			mAccountInput.setText("");
			mPasswordInput.setText("");
		} else if (view == mPasswordClear) {
			mPasswordInput.setText("");
		} else if (view == mPasswordSwitch) {
			// Flips between masked text input and a visible-password type, updating the eye icon
			// to match.
			if (mIsPasswordShow) {
				mPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				mIsPasswordShow = false;
				mPasswordSwitch.setImageResource(ResourceUtil.getDrawableId(getContext(), "bdp_account_icon_pwd_hidden"));
			} else {
				mPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				mIsPasswordShow = true;
				mPasswordSwitch.setImageResource(ResourceUtil.getDrawableId(getContext(), "bdp_account_icon_pwd_shown"));
			}
			// Reapplied after each input-type change so the font looks the same in both states,
			// since changing the input type can change the typeface.
			mPasswordInput.setTypeface(Typeface.SANS_SERIF);
		} else if (view == mCaptchaClear) {
			mCaptchaInput.setText("");
		} else if (view == mCaptchaChange) {
			requestCaptcha();
		} else if (view == mSubmitButton) {
			// The form data is sent only after this preliminary request succeeds; on failure the
			// error message is shown as a toast and the loading state is hidden.
			UpgradeCallback callback = new UpgradeCallback(getContext()) {
				@Override
				protected void onFailure(Context context, int errorCode, String errorMessage) {
					ToastUtil.show(context, errorMessage);
					hideLoading();
				}

				@Override
				protected void onSuccess(Context context) {
					submitByMode();
					hideLoading();
				}
			};
			// Sets an empty loading message before the preliminary request starts.
			setLoadingMessage(null);
			RequestHelper.execute(getContext(), callback);
		} else if (view == closeButton) {
			close(null);
		} else if (view == mFastUpgrade) {
			if (listener != null) {
				listener.onFastUpgrade();
			}
		}
	}

	/**
	 * Records a statistics event (47 for login, 48 for register) and then starts the matching
	 * account-service call for the current mode.
	 */
	private void submitByMode() {
		switch (mode) {
			case MODE_LOGIN:
				StatisticsUtil.record(getContext(), SessionRecord.create(47));
				doLogin(LoginDTO.LoginType.MERGE);
				break;
			case MODE_REGISTER:
				StatisticsUtil.record(getContext(), SessionRecord.create(48));
				doQuickRegister();
				break;
		}
	}

	/**
	 * Builds a LoginDTO from the form, with the account name passed through AccountNameFormatter
	 * and the captcha sent even when empty; it is first called with MERGE and called again with
	 * PHONE or USERNAME from the login-type dialog.
	 */
	private void doLogin(LoginDTO.LoginType loginType) {
		String username = AccountNameFormatter.format(mAccountInput.getEditableText().toString());
		String password = mPasswordInput.getEditableText().toString();
		String verification = mCaptchaInput.getEditableText().toString();
		final LoginDTO loginDTO = new LoginDTO();
		loginDTO.account = username;
		loginDTO.password = password;
		loginDTO.captcha = verification;
		// The host activity must be a LoginActivity or this cast throws; the listener catches the
		// result of the proxy activity started in onProxyActionRequired.
		loginDTO.loginType = loginType;
		((LoginActivity)getActivity()).setOnActivityResultListener(new LoginActivity.OnActivityResultListener() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				// Matches the same requestCode field passed to startForResult below, and only an
				// OK result counts as a completed upgrade.
				if (requestCode == AccountUpgradeController.this.requestCode && resultCode == Activity.RESULT_OK) {
					finishUpgrade();
				}
			}
		});

		SapiAccountManager.getInstance().getAccountService().login(new LoginCallback() {
			@Override
			public void onSuccess(LoginResult result) {
				handleLoginSuccess(result);
			}

			private void handleLoginSuccess(LoginResult result) {
				Logger.info("BaiduPlatformSDK", "pass login success");
				finishUpgrade();
			}

			@Override
			public void onFailure(LoginResult result) {
				handleLoginFailure(result);
			}

			private void handleLoginFailure(LoginResult result) {
				Logger.info("BaiduPlatformSDK", "pass login fail");
				String message = null;
				if (result != null) {
					message = result.getResultMsg();
				} else {
					// A null result falls back to the localized generic login-failure text, so a
					// toast is still shown.
					message = getActivity().getString(ResourceUtil.getStringId(getActivity(), "bdp_error_fail_login"));
				}
				ToastUtil.show(getContext(), message);
				Logger.info("BaiduPlatformSDK", "pass login in upgrade failed.");
			}

			@Override
			public void onStart() {
				showLoading(ResourceUtil.getStringId(getContext(), "bdp_dialog_loading_login"));
			}

			@Override
			public void onFinish() {
				hideLoading();
			}

			@Override
			public void onProxyActionRequired(LoginResult result) {
				Logger.info("BaiduPlatformSDK", "pass login proxy action required");
				// Hands control to a web-based proxy step; its outcome returns through the
				// activity-result listener registered above, not through this callback.
				SapiLoginProxyActivity.startForResult(getActivity(), result.action.actionTitle, result.action.actionUrl, requestCode);
			}

			@Override
			public void onCaptchaRequired(LoginResult result) {
				handleCaptchaRequired(result);
			}

			// Reveals the captcha row, moves focus there and re-checks submit so it stays disabled
			// until a code is entered, then loads the image.
			private void handleCaptchaRequired(LoginResult result) {
				Logger.info("BaiduPlatformSDK", "pass login captcha required");
				setCaptchaLayoutVisible(true);
				mCaptchaInput.requestFocus();
				updateSubmitState();
				requestCaptcha();
			}

			@Override
			public void onLoginTypeConflict(LoginResult result) {
				Logger.info("BaiduPlatformSDK", "pass login login type conflict");
				// The service could not tell which login type the account name means; the dialog
				// lets the user pick and retries the login.
				showLoginTypeDialog();
			}
		}, loginDTO);
	}

	/**
	 * Same form reading as doLogin, but sends a QuickUserRegDTO and handles an existing-username
	 * outcome instead of proxy or login-type cases.
	 */
	private void doQuickRegister() {
		String username = AccountNameFormatter.format(mAccountInput.getEditableText().toString());
		String password = mPasswordInput.getEditableText().toString();
		String verification = mCaptchaInput.getEditableText().toString();
		QuickUserRegDTO registerDTO = new QuickUserRegDTO();
		registerDTO.username = username;
		registerDTO.password = password;
		registerDTO.captcha = verification;
		SapiAccountManager.getInstance().getAccountService().quickUserReg(
				new QuickUserRegCallback() {
					@Override
					public void onSuccess(QuickUserRegResult result) {
						handleSuccess(result);
					}

                    private void handleSuccess(QuickUserRegResult result) {
                        finishUpgrade();
                        Logger.info("BaiduPlatformSDK", "pass quickUserReg success");
                    }


                    @Override
					public void onFailure(QuickUserRegResult result) {
						handleFailure(result);
					}

                    private void handleFailure(QuickUserRegResult result) {
                        Logger.info("BaiduPlatformSDK", "pass quickUserReg fail");
                        String message = null;
                        if (result != null) {
                            message = result.getResultMsg();
                        } else {
                            message = getActivity().getString(ResourceUtil.getStringId(getActivity(), "bdp_error_fail_register"));
                        }
                        ToastUtil.show(getContext(), message);
                        Logger.info("BaiduPlatformSDK", "pass register in upgrade failed.");
                    }

                    @Override
					public void onStart() {
						showLoading(ResourceUtil.getStringId(getContext(), "bdp_dialog_loading_register"));
					}

					@Override
					public void onFinish() {
						hideLoading();
					}

					@Override
					public void onCaptchaRequired(QuickUserRegResult result) {
						handleCaptchaRequired(result);
					}

                    // Unlike the login path, focus is not moved to the captcha field here.
                    private void handleCaptchaRequired(QuickUserRegResult result) {
                        Logger.info("BaiduPlatformSDK", "pass quickUserReg captcha required");
                        setCaptchaLayoutVisible(true);
                        updateSubmitState();
                        requestCaptcha();
                    }


                    @Override
					public void onUsernameExist(QuickUserRegResult result) {
						Logger.info("BaiduPlatformSDK", "pass quickUserReg username exist");
						UsernameSuggestDialog.show(
								getActivity(),
								result.sugUsernameList,
								new UsernameSuggestDialog.UsernameSuggestListener() {
									@Override
									public void onUsernameSelected(String username) {
										mAccountInput.setText(username);
									}

									@Override
									public void onCancel() {
									}
								}
						);
					}
				},
				registerDTO
		);
	}

	/**
	 * Shows a loading message and passes the session's bduss value to the listener; nothing here
	 * hides that loading state, and with no listener set the upgrade completes silently.
	 */
	private void finishUpgrade() {
		showLoading(ResourceUtil.getStringId(getContext(), "bdp_dialog_loading_login"));
		String bduss = SapiAccountManager.getInstance().getSession("bduss");
		if (listener != null) {
			listener.onUpgradeSuccess(bduss);
		}
	}

	/**
	 * Uses GONE rather than INVISIBLE so the hidden captcha row takes no space in the layout.
	 */
	private void setCaptchaLayoutVisible(boolean visible) {
		if (visible) {
			mCaptchaLayout.setVisibility(View.VISIBLE);
		} else {
			mCaptchaLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The dialog is skipped when the activity is finishing; each option dismisses it before
	 * retrying the login with an explicit type.
	 */
	private void showLoginTypeDialog() {
		final Activity activity = getActivity();
		if (!activity.isFinishing()) {
			final ChoiceDialog dialog = new ChoiceDialog(activity);
			dialog.setTitle(activity.getString(ResourceUtil.getStringId(activity, "bdp_account_login_type_confirm")));
			dialog.addOption(activity.getString(ResourceUtil.getStringId(activity, "bdp_account_login_type_confirm_phone")), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					doLogin(LoginDTO.LoginType.PHONE);
				}
			});
			dialog.addAlternativeOption(activity.getString(ResourceUtil.getStringId(activity, "bdp_account_login_type_confirm_username")), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					doLogin(LoginDTO.LoginType.USERNAME);
				}
			});
			dialog.show();
		}
	}

	/**
	 * Stores a single listener; a later call replaces the earlier one, and null turns off both
	 * callbacks.
	 */
	public void setListener(UpgradeListener listener) {
		this.listener = listener;
	}

	/**
	 * onUpgradeSuccess receives the session value read in finishUpgrade; onFastUpgrade fires when
	 * the fast-upgrade link is tapped.
	 */
	public interface UpgradeListener {
		public void onUpgradeSuccess(String bduss);
		public void onFastUpgrade();
	}
}
