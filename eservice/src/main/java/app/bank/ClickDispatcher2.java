/*
 * Handles clicks for several screens in one listener, where kind picks the action and target is
 * the screen it acts on. Kind 0 forwards a bingo fragment's date, number and amount to a new
 * MemberInfoFragment, and kind 1 calls openFunTC on an EServiceActivity. Kind 2 sends a location
 * check-in from a CheckInPlaceFragment, and kind 3 collects and submits a PollFragment's answers.
 * The check-in and poll cases read and write the fragment's public fields directly. They send
 * their results through the fragment's runNetworkTask, or show a dialog when a precondition fails.
 */
package app.bank;

import com.dorbeza.tcpassapp.tw.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import app.poll.PollAnswers;

import com.google.android.material.textfield.TextInputLayout;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;

import app.data.EntryJsonModel;
import app.data.JsonWrapper;
import app.data.MenuJsonModel;

import app.checkin.CheckInPlaceFragment;
import app.checkin.ClickActionListener;
import app.checkin.LocationStub;

import app.nav.DismissListener;

import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import app.common.util.AppUtils;

import app.locale.AppLanguage;

import app.poll.PollFragment;

import app.intent.IntentUtils2;
import app.session.SessionManager2;
import app.query.CountyQuery;
import app.config.AppConfig;


import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shared click listener; kind selects the action performed on target.
public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Decides which cast onClick applies to target: 0 needs a BingoDialogFragment, 1 an
     * EServiceActivity, 2 a CheckInPlaceFragment and 3 a PollFragment. A mismatched pair throws
     * ClassCastException on the click.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3 each have their own case; any other kind does nothing.
        switch (this.kind) {
            // Reads the fields that BingoDialogFragment filled in onCreateView, so it relies on
            // that view having been created. The amount goes on as the int already parsed, for
            // example 1234 rather than the original "$1,234" text.
            case 0: {
                BingoDialogFragment fragment = (BingoDialogFragment) this.target;
                Bundle bundle = IntentUtils2.bundleOf("JO_KEY_BINGO_DATE", fragment.date, "JO_KEY_BINGO_NUMBER", fragment.number);
                bundle.putInt("JO_KEY_BINGO_MONEY", fragment.money);
                MemberInfoFragment infoFragment = new MemberInfoFragment();
                infoFragment.setArguments(bundle);
                fragment.attachFragment(infoFragment);
                return;
            }
            case 1: {
                EServiceActivity activity = (EServiceActivity) this.target;
                activity.openFunTC(null);
                return;
            }
            case 2: {
                CheckInPlaceFragment fragment = (CheckInPlaceFragment) this.target;
                // Does nothing until the fragment marks itself loaded. After that it needs an
                // enabled GPS or network provider, then a fine or coarse location grant (0 is
                // PackageManager.PERMISSION_GRANTED), and each failed check ends in its own
                // dialog.
                if (fragment.loaded) {
                    LocationManager locationManager = (LocationManager) fragment.getActivity().getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network")) {
                        if (androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION")  == 0 || androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                            // The manager is fetched again from the fragment's host and stored on
                            // the fragment, where both the listener registration and the provider
                            // scan below use it.
                            fragment.locationManager = (LocationManager) fragment.host.getSystemService(Context.LOCATION_SERVICE);
                            // A zero interval and zero distance ask for updates as often as the
                            // provider (GPS, or network under the coarse grant only) can deliver them.
                            if (fragment.locationListener == null) {
                                // The null check keeps a second click from registering another
                                // listener; the first one stays registered under whichever
                                // provider was chosen then. With the fine grant the fragment's own
                                // provider field is used, otherwise NETWORK_PROVIDER.
                                fragment.locationListener = new LocationStub(1);
                                fragment.locationManager.requestLocationUpdates(androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 ? fragment.provider : LocationManager.NETWORK_PROVIDER, 0L, 0, fragment.locationListener);
                            }
                            // Scans the last known fix of each enabled provider and keeps the one
                            // with the smallest accuracy radius in metres. For example, a GPS fix
                            // of 12 m beats a network fix of 40 m, and providers with no fix are
                            // passed over.
                            Iterator providers = fragment.locationManager.getProviders(true).iterator();
                            Location bestLocation = null;
                            while (providers.hasNext()) {
                                String provider = (String) providers.next();
                                // Permission is checked again for each provider, so losing both
                                // grants partway through the scan discards any fix already found.
                                if (androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION")  == 0 || androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                                    Location lastKnown = fragment.locationManager.getLastKnownLocation(provider);
                                    if (lastKnown != null) {
                                        if (bestLocation == null || lastKnown.getAccuracy() < bestLocation.getAccuracy()) {
                                            bestLocation = lastKnown;
                                        }
                                    }
                                } else {
                                    // Permission no longer granted: report no location at all
                                    bestLocation = null;
                                    break;
                                }
                            }
                            // When no provider has a fix, lastLocation becomes null and no
                            // check-in request is sent on this click.
                            fragment.lastLocation = bestLocation;
                            if (fragment.lastLocation != null) {
                                String lat = String.valueOf(fragment.lastLocation.getLatitude());
                                String lng = String.valueOf(fragment.lastLocation.getLongitude());
                                // Longitude is passed before latitude, both as decimal strings
                                // from String.valueOf. The other arguments are the config target,
                                // the fragment's uuid, the saved language code and the signed-in
                                // user's "sub" value, followed by an empty string.
                                fragment.runNetworkTask(AppUtils.createRequest(fragment.getActivity(), "CHECKIN/addCheckInPlace",
                                        CountyQuery.buildCheckInParams((String) AppConfig.getInstance().target, fragment.uuid, AppLanguage.savedLanguage().code,
                                        ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"), lng, lat, ""), true));
                            }
                            return;
                        } else {
                            // Shown when a provider is on but neither location permission is
                            // granted. Its first button is handled by ClickActionListener kind 0
                            // on this fragment and its second by DismissListener kind 3.
                            DialogUtil.showTitledDialog(fragment.requireContext(), fragment.getString(2131755351), "", new ClickActionListener(fragment, 0), fragment.getString(2131755327), new DismissListener(3), fragment.getString(2131755309),2131820549);
                            return;
                        }
                    }
                    // Reached when neither GPS nor network is enabled, before any permission check
                    // is made.
                    DialogUtil.showListenedDialog(fragment.requireContext(), fragment.getString(2131755350),"", new DismissListener(4),2131820549);
                    return;
                }
                // A click that comes before the fragment is loaded is ignored without any
                // feedback.
                return;
            }
            case 3: {
                PollFragment fragment = (PollFragment) this.target;
                // A fresh collector is made on every click, so answers from an earlier submit
                // attempt never carry over.
                fragment.answers = new PollAnswers();
                // questionIndex below walks this list in step with the tagged child views, so the
                // list must hold the questions in the same order as their views appear in the
                // container.
                ArrayList questions = fragment.questions;
                // Collects the answers; questionIds lists the sequence numbers of unanswered questions
                String questionIds = "";
                // If either list is null the loop is skipped, questionIds stays empty and the poll
                // is submitted with whatever answers the new collector holds.
                if (questions != null && fragment.questionContainer != null) {
                    // Untagged children are skipped without using up a list entry. An exception
                    // inside one child, such as a list shorter than the number of tagged views, is
                    // caught for that child alone, and the loop goes on.
                    int count = fragment.questionContainer.getChildCount();
                    int questionIndex = 0;
                    for (int child = 0; child < count; child++) {
                        View layout = fragment.questionContainer.getChildAt(child);
                        try {
                            if (layout.getTag() != null) {
                                JsonWrapper adapterItem = new JsonWrapper();
                                JSONObject optionJson = null;
                                adapterItem.json = optionJson;
                                adapterItem.json = new JSONObject();
                                // The question_id and group stored in the answer come from the
                                // list entry at questionIndex, while the answer type chosen below
                                // comes from the view's own tag.
                                String questionId = ((MenuJsonModel) questions.get(questionIndex)).getString("question_id");
                                try {
                                    adapterItem.json.put("question_id", questionId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String groupId = ((MenuJsonModel) questions.get(questionIndex)).getString("group");
                                try {
                                    adapterItem.json.put("group", groupId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                MenuJsonModel questionModel = (MenuJsonModel) layout.getTag();
                                String groupType = questionModel.getString("group");
                                byte groupType1 = -1;
                                // The hash narrows the candidate and equals confirms it, mapping
                                // essay to 0, single to 1 and multiple to 2. Any other group
                                // leaves -1, so the default case skips the view without advancing
                                // questionIndex.
                                switch (groupType.hashCode()) {
                                    case -902265784:
                                        if (groupType.equals("single")) {
                                            groupType1 = 1;
                                            break;
                                        }
                                        break;
                                    case 96815229:
                                        if (groupType.equals("essay")) {
                                            groupType1 = 0;
                                            break;
                                        }
                                        break;
                                    case 653829648:
                                        if (groupType.equals("multiple")) {
                                            groupType1 = 2;
                                            break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                switch (groupType1) {
                                    case 0: {
                                        // An essay view is a RelativeLayout whose first child is
                                        // the EditText, and its text becomes a single {"text":
                                        // ...} option.
                                        String answerText = ((EditText) ((RelativeLayout) layout).getChildAt(0)).getText().toString();
                                        optionJson = new JSONObject();
                                        try {
                                            optionJson.put("text", answerText);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (adapterItem.json == null) {
                                            adapterItem.json = new JSONObject();
                                        }
                                        JSONArray optionArray = adapterItem.json.optJSONArray("options");
                                        if (optionArray == null || optionArray.length() == 0) {
                                            optionArray = new JSONArray();
                                        }

                                        try {
                                            optionArray.put(optionJson);
                                            adapterItem.json.put("options", optionArray);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The answer is collected even when empty. If
                                        // InputTextUtils.isBlank reports the text blank, the
                                        // question's sequence number is also appended with a
                                        // trailing comma.
                                        fragment.answers.add(adapterItem);

                                        if (InputTextUtils.isBlank(answerText)) {
                                            questionIds = questionIds + questionModel.getString("question_seq") + ",";
                                        }
                                        questionIndex++;
                                        break;
                                    }
                                    case 1: {
                                        // A single-choice view is a RelativeLayout whose first
                                        // child is the RadioGroup, and each RadioButton in it is
                                        // tagged with its option model.
                                        ViewGroup radioGroup = (RadioGroup) ((RelativeLayout) layout).getChildAt(0);
                                        int radioCount = radioGroup.getChildCount();
                                        boolean hasAnswer = false;
                                        int option = 0;

                                        // The loop ends once every button has been seen; a
                                        // question with no checked button is listed as unanswered
                                        // and never added to the collector.
                                        while (true) {
                                            if (option >= radioCount) {
                                                if (hasAnswer) {
                                                    break;
                                                }

                                                questionIds = questionIds + questionModel.getString("question_seq") + ",";
                                                break;
                                            }

                                            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(option);
                                            EntryJsonModel optionModel = (EntryJsonModel) radioButton.getTag();
                                            JSONObject radioJson = new JSONObject();

                                            // Only checked buttons contribute an option_id, and
                                            // the item is added to the collector once for each
                                            // checked button found.
                                            if (radioButton.isChecked()) {
                                                hasAnswer = true;
                                                String optionId = optionModel.getString("option_id");
                                                try {
                                                    radioJson.put("option_id", optionId);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                if (adapterItem.json == null) {
                                                    adapterItem.json = new JSONObject();
                                                }

                                                JSONArray radioOptionArray = adapterItem.json.optJSONArray("options");
                                                if (radioOptionArray == null || radioOptionArray.length() == 0) {
                                                    radioOptionArray = new JSONArray();
                                                }

                                                try {
                                                    radioOptionArray.put(radioJson);
                                                    adapterItem.json.put("options", radioOptionArray);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                fragment.answers.add(adapterItem);
                                            }

                                            option++;
                                        }

                                        // questionIndex advances once per question, whatever state
                                        // the buttons are in.
                                        questionIndex++;
                                        break;
                                    }
                                    case 2: {
                                        // A multiple-choice view is a LinearLayout of rows, and
                                        // each row is a LinearLayout whose first child is a tagged
                                        // CheckBox.
                                        ViewGroup checkGroup = (LinearLayout) layout;
                                        int checkCount = checkGroup.getChildCount();
                                        boolean hasAnswer = false;

                                        for (int index = 0; index < checkCount; index++) {
                                            ViewGroup optionLayout = (LinearLayout) checkGroup.getChildAt(index);
                                            CheckBox checkBox = (CheckBox) optionLayout.getChildAt(0);
                                            EntryJsonModel optionModel = (EntryJsonModel) checkBox.getTag();
                                            JSONObject checkJson = new JSONObject();

                                            if (checkBox.isChecked()) {
                                                hasAnswer = true;
                                                String optionId = optionModel.getString("option_id");
                                                try {
                                                    checkJson.put("option_id", optionId);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                if (adapterItem.json == null) {
                                                    adapterItem.json = new JSONObject();
                                                }

                                                // The first checked box creates the options array,
                                                // and later boxes find it non-empty and append to
                                                // it. So with boxes two and four checked, one item
                                                // holds options [{option_id: a}, {option_id: b}].
                                                JSONArray checkOptionArray = adapterItem.json.optJSONArray("options");
                                                if (checkOptionArray == null || checkOptionArray.length() == 0) {
                                                    checkOptionArray = new JSONArray();
                                                }

                                                try {
                                                    checkOptionArray.put(checkJson);
                                                    adapterItem.json.put("options", checkOptionArray);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        // The item is collected once after the loop. When nothing
                                        // was checked it has no options key, and the question is
                                        // also marked unanswered.
                                        fragment.answers.add(adapterItem);
                                        if (!hasAnswer) {
                                            questionIds = questionIds + questionModel.getString("question_seq") + ",";
                                        }
                                        questionIndex++;
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // On the last child the trailing comma is dropped and a localized string
                        // is appended, so "3,5," becomes "3,5" plus a space and that text. An
                        // empty list gives an index of -1 and stays empty, which lets the submit
                        // path run.
                        if (child == count - 1) {
                            int commaIndex = questionIds.length() - 1;
                            if (commaIndex >= 0) {
                                questionIds = questionIds.substring(0, commaIndex) + " " + fragment.getString(2131756327);
                            }
                        }
                    }
                }
                // Submits only when no question was listed as unanswered. Otherwise the OK dialog
                // shows the sequence numbers with the appended text and nothing is sent.
                if (InputTextUtils.isBlank(questionIds)) {
                    androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                    String target = (String) AppConfig.getInstance().target;
                    String langCode = AppLanguage.savedLanguage().code;
                    String memberUuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
                    String pollId = fragment.pollId;
                    // The answers array is read from the collector's object under "answers", not
                    // built here.
                    JSONArray answers = fragment.answers.body.optJSONArray("answers");
                    // The body holds the config target, the saved language code, the user's "sub"
                    // value as memberUuid, the fragment's pollId and the answers array. It is sent
                    // to POLL/addActivPoll through the fragment's runNetworkTask.
                    JSONObject restJson = new JSONObject();
                    try {
                        restJson.put("target", target);
                        restJson.put("langCode", langCode);
                        restJson.put("memberUuid", memberUuid);
                        restJson.put("pollId", pollId);
                        restJson.put("answers", answers);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment.runNetworkTask(AppUtils.createRequest(activity, "POLL/addActivPoll", restJson, true));
                } else {
                    DialogUtil.showOkDialog(2131820548, fragment.requireContext(), questionIds);
                }
                return;
            }
        }
    }
}
