/*
 * Shows the signed-in user's profile as a column of labelled rows, lets each row be changed
 * through a dialog, and uploads the changed values to the server. onCreate reads the current user,
 * fills every row from the user's stored ids through DataPool name lookups, and attaches a click
 * listener to each row that opens ChangeInfomationDialog with a flag key. The shared onComplete
 * listener matches that key, keeps the picked value in a field and relabels the row.
 * uploadMyInfoRequest copies those fields into an UploadMyInfoRequest and sends it with this
 * activity as the callback. The network callbacks then toggle the loading dialog, show toasts,
 * post refresh events and close the screen.
 */
package com.draralor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.ui.fragment.ActionBarFragment;
import com.base.util.ToastUtil;
import com.base.common.net.ResponseCallback;
import com.base.util.text.StringUtils;
import com.draralor.Drawable2;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.Styles;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.data.DataPool;
import com.draralor.event.MessageRefreshEvent;
import com.draralor.event.UploadIconEvent;
import com.draralor.model.bean.IdNamePairBean;
import com.draralor.model.bean.UserBean;
import com.draralor.model.request.UploadMyInfoRequest;
import com.draralor.model.response.UploadMyInfoResponse;
import com.draralor.ui.HugBaseActivity;
import com.draralor.util.EventBusHelper;
import com.draralor.widget.dialog.ChangeInfomationDialog;
import com.draralor.widget.dialog.SignatureEditDialog;
import com.draralor.widget.dialog.TagSelectDialog;
import com.draralor.widget.viewflow.AutoNextLineLinearlayout;
import com.draralor.widget.viewflow.InfomationItemView;

import java.util.ArrayList;
import java.util.List;

import com.draralor.util.ActivationTracker;

/**
 * Acts as the ResponseCallback for its own upload call, so the four callback methods below only
 * ever see the result of uploadMyInfo.
 */
public class PerfectInformationToLetter extends HugBaseActivity implements
        ResponseCallback {

    /**
     * Profile rows from the layout, each labelled through setItem(label, value); the set* methods
     * give them their first values and onComplete relabels them after an edit.
     */
    private InfomationItemView nickNameView, heightView,
            weightView, educationView, workView, incomeView, houseStateView,
            sexView, bloodView, marriageView, likeOppisitionView, childView,
            otherSpaceLove, partentView, charmView, monologueView;
    /**
     * Bottom save button; it starts the same upload as the title bar's right button.
     */
    private Button saveButton;
    /**
     * Current user from HugApplication, read once in onCreate; every row's starting value comes
     * from it, and the tag and monologue edits write back into it.
     */
    private UserBean user;
    /**
     * Passed to setInfoTags to inflate one tag item per selected disposition name.
     */
    private LayoutInflater inflater;
    /**
     * Container that setInfoTags clears and refills with tag views.
     */
    private AutoNextLineLinearlayout auto_tags_Layout;
    /**
     * Text values picked in the nickname, height and weight dialogs, sent by uploadMyInfoRequest
     * when non-empty; pleaseWrite is the placeholder shown in any row that has no value.
     */
    private String valueNickName, valueHeight, valueWeight, pleaseWrite;
    /**
     * Lookup tables that turn the user's stored ids into display names.
     */
    private DataPool pool;


    /**
     * Last choice made in each id/name dialog; null means the field was not picked on this screen,
     * and uploadMyInfoRequest then sends null for it. Each non-null pair is also handed back to
     * the dialog as its current selection when the row is opened again.
     */
    private IdNamePairBean mIdNamePairXL, mIdNamePairWork,
            mIdNamePairIncome, mIdNamePairBlood, mIdNamePairHousing,
            mIdNamePairMarriage, mIdNamePairOpposite, mIdNamePairSex,
            mIdNamePairFather, mIdNamePairChild, mIdNamePairOtherLove,
            mIdNamePairCharm, mIdNamePairRole;

    /**
     * The most recently opened edit dialog; every row click replaces it with a new instance.
     */
    private ChangeInfomationDialog changeInfomation;

    /**
     * Tapping this area opens the tag picker; tv_tags_des is the text shown in place of the tag
     * list when no tags resolve to names.
     */
    private RelativeLayout rl_auto_tags_add;
    private TextView tv_tags_des;


    /**
     * 修改后的回调
     */
    private ChangeInfomationDialog.OnCompleteListener onComplete = new ChangeInfomationDialog.OnCompleteListener() {
        // Dispatches on the flag key that the row click passed to ChangeInfomationDialog, so each
        // key here must match the key used when the dialog was created. Nickname, height and
        // weight results are cast straight to String, so a value of another type would throw
        // ClassCastException. Every other branch checks instanceof IdNamePairBean and ignores
        // anything else. Each branch stores the value in the field that uploadMyInfoRequest reads,
        // so an edit only reaches the server after the user saves.
        @Override
        public void onComplete(String flag, Object value) {
            // A null value leaves both the stored nickname and the row unchanged.
            if ("change_nick_flag_key".equals(flag)) {
                if (value != null) {
                    valueNickName = (String) value;
                    if (valueNickName != null) {

                        nickNameView.setItem(getString(StringRes.key_nick_name),
                                valueNickName);
                    }
                }
            } else if ("change_height_flag_key".equals(flag)) {
                if (value != null) {
                    valueHeight = (String) value;
                    if (valueHeight != null) {

                        heightView.setItem(getString(StringRes.key_height),
                                valueHeight);
                    }
                }
            } else if ("change_weight_flag_key".equals(flag)) {
                if (value != null) {
                    valueWeight = (String) value;
                    if (valueWeight != null) {

                        weightView.setItem(getString(StringRes.key_weight),
                                valueWeight);
                    }
                }
            } else if ("change_xl_flag_key".equals(flag)) {
                // Only the name is displayed, while the id of the same pair is what the upload
                // sends.
                if (value != null && value instanceof IdNamePairBean) {
                    mIdNamePairXL = (IdNamePairBean) value;
                    if (mIdNamePairXL != null) {

                        educationView.setItem(
                                getString(StringRes.key_education),
                                mIdNamePairXL.getName());
                    }
                }
            } else if ("change_work_flag_key".equals(flag)) {
                if (value != null && value instanceof IdNamePairBean) {
                    mIdNamePairWork = (IdNamePairBean) value;
                    if (mIdNamePairWork != null) {

                        workView.setItem(getString(StringRes.key_work),
                                mIdNamePairWork.getName());
                    }
                }
            } else if ("change_role_flag_key".equals(flag)) {
                // The role dialog is opened from the work row when ads are enabled, so its result
                // relabels that same row but uses the role label.
                if (value != null && value instanceof IdNamePairBean) {
                    mIdNamePairRole = (IdNamePairBean) value;
                    if (mIdNamePairRole != null) {

                        workView.setItem(getString(StringRes.key_role),
                                mIdNamePairRole.getName());
                    }
                }
            } else if ("change_income_flag_key".equals(flag)) {
                if (value != null && value instanceof IdNamePairBean) {
                    mIdNamePairIncome = (IdNamePairBean) value;
                    if (mIdNamePairIncome != null) {

                        incomeView.setItem(
                                getString(StringRes.key_income),
                                mIdNamePairIncome.getName());
                    }
                }
            } else if ("change_housing_situation_flag_key".equals(flag)) {
                if (value != null && value instanceof IdNamePairBean) {
                    mIdNamePairHousing = (IdNamePairBean) value;
                    if (mIdNamePairHousing != null) {

                        houseStateView.setItem(
                                getString(StringRes.key_house_state),
                                mIdNamePairHousing.getName());
                    }
                }
            } else if ("change_sex_flag_key".equals(flag)) {
                if (value != null && value instanceof IdNamePairBean) {
                    mIdNamePairSex = (IdNamePairBean) value;
                    if (mIdNamePairSex != null) {

                        sexView.setItem(getString(StringRes.key_sex),
                                mIdNamePairSex.getName());
                    }
                }
            } else if ("change_blood_flag_key".equals(flag)) {
                if (value != null && value instanceof IdNamePairBean) {
                    mIdNamePairBlood = (IdNamePairBean) value;
                    if (mIdNamePairBlood != null) {

                        bloodView.setItem(
                                getString(StringRes.key_blood),
                                mIdNamePairBlood.getName());
                    }
                }
            } else if ("change_marr_flag_key".equals(flag)) {
                if (value != null && value instanceof IdNamePairBean) {
                    mIdNamePairMarriage = (IdNamePairBean) value;
                    if (mIdNamePairMarriage != null) {

                        marriageView.setItem(getString(StringRes.key_marriage),
                                mIdNamePairMarriage.getName());
                    }
                }
            } else if ("change_love_opposite_flag_key".equals(flag)) {
                if (value != null && value instanceof IdNamePairBean) {
                    mIdNamePairOpposite = (IdNamePairBean) value;
                    if (mIdNamePairOpposite != null) {

                        likeOppisitionView.setItem(
                                getString(StringRes.key_like_oppisition),
                                mIdNamePairOpposite.getName());
                    }
                }
            } else if ("change_ch_flag_key".equals(flag)) {
                if (value != null && value instanceof IdNamePairBean) {
                    mIdNamePairChild = (IdNamePairBean) value;
                    if (mIdNamePairChild != null) {

                        childView.setItem(getString(StringRes.key_child),
                                mIdNamePairChild.getName());
                    }
                }
            } else if ("change_other_love_flag_key".equals(flag)) {
                if (value != null && value instanceof IdNamePairBean) {
                    mIdNamePairOtherLove = (IdNamePairBean) value;
                    if (mIdNamePairOtherLove != null) {

                        otherSpaceLove.setItem(
                                getString(StringRes.key_other_space_love),
                                mIdNamePairOtherLove.getName());
                    }
                }
            } else if ("change_liverel_flag_key".equals(flag)) {
                if (value != null && value instanceof IdNamePairBean) {
                    mIdNamePairFather = (IdNamePairBean) value;
                    if (mIdNamePairFather != null) {

                        partentView.setItem(getString(StringRes.key_partent),
                                mIdNamePairFather.getName());
                    }
                }
            } else if ("change_charm_flag_key".equals(flag)) {
                if (value != null && value instanceof IdNamePairBean) {
                    mIdNamePairCharm = (IdNamePairBean) value;
                    if (mIdNamePairCharm != null) {

                        charmView.setItem(getString(StringRes.key_charm),
                                mIdNamePairCharm.getName());
                    }
                }
            }
        }
    };

    /**
     * Builds the screen, and when no current user is available shows a toast and returns before
     * any row is filled or any listener is attached. In that case the screen stays open with its
     * layout but does not respond to edits.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsShowMenu(false);
        super.onCreate(savedInstanceState);
        pool = DataPool.getInstance(this);
        // The layout has to be set before any findViewById call below.
        setContentView(LayoutIds.activity_perfect_information_letter);
        // Every later step, the listeners included, reads this user without checking it for null
        // again.
        user = HugApplication.getInstance().getCurrentUser();
        if (user == null) {
            ToastUtil.showToast(
                    "" + getString(StringRes.str_network_b));
            return;
        }
        /**
         * titleBar
         */
        ActionBarFragment fragment = (ActionBarFragment)
                getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        // The title bar is a fragment declared in the layout and looked up by id; its right button
        // starts the same upload as the save button.
        fragment.setTitleText(
                "" + getString(StringRes.mine_edit_data));
        fragment.setTitleStyle(Styles.title_bar_center);
        // Back records a tracking event and closes the screen without uploading, so any unsaved
        // edits are lost.
        fragment.setLeftButton(Drawable2.btn_back_selector, new ActionBarFragment.BackClickListener() {
            @Override
            public void onClick(View view) {
                ActivationTracker.onEvent(mContext, "btnBack");
                finish();
            }
        });
        fragment.setRightButton(
                StringRes.str_save, new ActionBarFragment.RightClickListener() {
                    @Override
                    public void onClick(View view) {
                        uploadMyInfoRequest();
                    }
                });
        fragment.setRightButtonStyle(
                Styles.title_bar_right_btn_style);
        // The text size is passed in pixels, converted from 13.33 dip for the current screen
        // density.
        fragment.setRightButtonTextSize(ToastUtil.dip2px(13.33f));
        fragment.setRightButtonVisibility(
                View.VISIBLE);
        nickNameView = findViewById(
                ViewIds.nick_name_item_view);
        heightView = findViewById(
                ViewIds.height_item_view);
        weightView = findViewById(
                ViewIds.weight_item_view);
        educationView = findViewById(
                ViewIds.education_item_view);
        workView = findViewById(
                ViewIds.work_item_view);
        incomeView = findViewById(
                ViewIds.income_item_view);
        houseStateView = findViewById(
                ViewIds.house_state_item_view);
        sexView = findViewById(
                ViewIds.sex_item_view);
        bloodView = findViewById(
                ViewIds.blood_item_view);
        marriageView = findViewById(
                ViewIds.marriage_item_view);
        likeOppisitionView = findViewById(
                ViewIds.like_oppisition_item_view);
        childView =
                findViewById(ViewIds.child_item_view);
        otherSpaceLove =
                findViewById(ViewIds.other_space_live_item_view);
        partentView = findViewById(
                ViewIds.partent_item_view);
        charmView = findViewById(
                ViewIds.charm_item_view);
        monologueView = findViewById(
                ViewIds.monologue_item_view);

        rl_auto_tags_add = findViewById(
                ViewIds.rl_auto_tags_add);
        tv_tags_des = findViewById(
                ViewIds.tv_tags_des);
        auto_tags_Layout =
                findViewById(ViewIds.auto_tags);
        // Kept in a field so the tag picker callback can reuse it when it rebuilds the tag list.
        inflater = getLayoutInflater();

        rl_auto_tags_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tag picker preselected with the user's current disposition ids. The
                // result is written into the user object itself, and uploadMyInfoRequest reads the
                // tags from there rather than from a separate field.
                TagSelectDialog dialog = TagSelectDialog.newInstance("1", user.getListDisposition());
                dialog.setOnSelectTypeListener(new TagSelectDialog.OnSelectTypeListener() {
                    @Override
                    public void onSelectTypeClick(ArrayList<String> selectTypeList) {
                        if (user != null) {
                            user.setListDisposition(selectTypeList);
                            setInfoTags(inflater, selectTypeList);
                        }
                    }
                });
                dialog.showDialog(getSupportFragmentManager(), PerfectInformationToLetter.this);
            }
        });

        // Both this button and the title bar's right button call uploadMyInfoRequest; only this
        // one records a tracking event first.
        saveButton = findViewById(ViewIds.save);
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivationTracker.onEvent(mContext, "sureSaveClick");
                uploadMyInfoRequest();
            }
        });

        // Always true at this point, because the method has already returned when user was null.
        if (user != null) {
            // pleaseWrite must be assigned before the set* calls, since each of them uses it as
            // the placeholder for an empty or unknown value.
            pleaseWrite = getString(StringRes.please_write);
            setHeight();
            setWeight();
            setEducation();
            // 收入
            setIncome();

            // 血型
            setBlood();
            // 魅力
            setCharm();
            // 婚姻
            setMarriageState();
            // 异地恋
            setLoveOtherSpace();
            // 房产情况
            setHouseState();
            setLikeType();
            /**
             * 昵称
             */
            setNickName();
            /**
             * 小孩
             */
            setChild();
            /**
             * 父母
             */
            setParent();
            /**
             * 情感经历
             */
            setSex();
            setWork();
            /**
             * 个性签名
             */
            setUserMonologue();

            // Converts the stored disposition ids into names and builds the tag views, or shows
            // the description text when no names resolve.
            setInfoTags(inflater, user.getListDisposition());
        }

        charmView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each id/name row opens the dialog with its flag key, the pair already picked on
                // this screen (null before the first pick) and the id stored on the user. The
                // result comes back through onComplete.
                changeInfomation = ChangeInfomationDialog
                        .create(
                                "change_charm_flag_key",
                                mIdNamePairCharm,
                                user.getCharm());
                changeInfomation.show(getSupportFragmentManager(),
                        "dialog");
                changeInfomation.setOnCompleteListener(onComplete);
            }
        });

        partentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeInfomation = ChangeInfomationDialog
                        .create(
                                "change_liverel_flag_key",
                                mIdNamePairFather,
                                user.getParentsLiveWith());
                changeInfomation.show(getSupportFragmentManager(),
                        "dialog");
                changeInfomation.setOnCompleteListener(onComplete);
            }
        });

        // 异地恋
        otherSpaceLove.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeInfomation = ChangeInfomationDialog
                        .create(
                                "change_other_love_flag_key",
                                mIdNamePairOtherLove,
                                user.getYiDiLian());
                changeInfomation.show(getSupportFragmentManager(),
                        "dialog");
                changeInfomation.setOnCompleteListener(onComplete);
            }
        });
        // 小孩
        childView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeInfomation = ChangeInfomationDialog
                        .create(
                                "change_ch_flag_key",
                                mIdNamePairChild,
                                user.getChildStatus());
                changeInfomation.show(getSupportFragmentManager(),
                        "dialog");
                changeInfomation.setOnCompleteListener(onComplete);
            }
        });

        likeOppisitionView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeInfomation = ChangeInfomationDialog
                        .create(
                                "change_love_opposite_flag_key",
                                mIdNamePairOpposite,
                                user.getiLikeType());
                changeInfomation.show(getSupportFragmentManager(),
                        "dialog");
                changeInfomation.setOnCompleteListener(onComplete);
            }
        });

        // 婚姻
        marriageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeInfomation = ChangeInfomationDialog
                        .create(
                                "change_marr_flag_key",
                                mIdNamePairMarriage,
                                user.getMaritalStatus());
                changeInfomation.show(getSupportFragmentManager(),
                        "dialog");
                changeInfomation.setOnCompleteListener(onComplete);
            }
        });

        // 血型
        bloodView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The blood type is turned into a String here, the same way setBlood builds the id
                // it looks up.
                changeInfomation = ChangeInfomationDialog
                        .create(
                                "change_blood_flag_key",
                                mIdNamePairBlood, String
                                        .valueOf(user
                                                .getBloodType()));
                changeInfomation.show(getSupportFragmentManager(),
                        "dialog");
                changeInfomation.setOnCompleteListener(onComplete);
            }
        });

        nickNameView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The nickname dialog receives only its flag, with no current value.
                changeInfomation = ChangeInfomationDialog
                        .newInstance("change_nick_flag_key");
                changeInfomation.show(getSupportFragmentManager(),
                        "dialog");
                changeInfomation.setOnCompleteListener(onComplete);
            }
        });

        heightView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picks the value the height dialog starts on. With gender 0 an empty or "0"
                // stored height starts at "170"; with any other gender it starts at "160"; a
                // stored "182" starts at "182" either way. The value is also written to
                // valueHeight, so just opening this dialog makes uploadMyInfoRequest include a
                // height.
                if (user != null) {
                    if (user.getGender() == 0) {
                        valueHeight = StringUtils
                                .isEmpty(user
                                        .getHeight())
                                || user.getHeight()
                                .equals(
                                        "0") ? "170"
                                : user.getHeight();
                    } else {
                        valueHeight = StringUtils
                                .isEmpty(user
                                        .getHeight())
                                || user.getHeight()
                                .equals(
                                        "0") ? "160"
                                : user.getHeight();
                    }
                }
                changeInfomation = ChangeInfomationDialog
                        .create(
                                "change_height_flag_key",
                                null,
                                valueHeight);
                changeInfomation.show(getSupportFragmentManager(),
                        "dialog");
                changeInfomation.setOnCompleteListener(onComplete);
            }
        });

        weightView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same fallback rule as height, with "65" for gender 0 and "45" otherwise, and it
                // also fills valueWeight.
                if (user != null) {
                    if (user.getGender() == 0) {
                        valueWeight = StringUtils
                                .isEmpty(user
                                        .getWeight())
                                || user.getWeight()
                                .equals(
                                        "0") ? "65"
                                : user.getWeight();
                    } else {
                        valueWeight = StringUtils
                                .isEmpty(user
                                        .getWeight())
                                || user.getWeight()
                                .equals(
                                        "0") ? "45"
                                : user.getWeight();
                    }
                }
                changeInfomation = ChangeInfomationDialog
                        .create(
                                "change_weight_flag_key",
                                null,
                                valueWeight);
                changeInfomation.show(getSupportFragmentManager(),
                        "dialog");
                changeInfomation.setOnCompleteListener(onComplete);
            }
        });

        // 教育
        educationView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeInfomation = ChangeInfomationDialog
                        .create(
                                "change_xl_flag_key",
                                mIdNamePairXL,
                                user.getDiploma());
                changeInfomation.show(getSupportFragmentManager(),
                        "dialog");
                changeInfomation.setOnCompleteListener(onComplete);

            }
        });

        // 工作
        workView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // When isAdEnabled is true the work row edits the role and stores mIdNamePairRole;
                // otherwise it edits the work field and stores mIdNamePairWork. Both ids are sent
                // on upload whenever they are non-null.
                if (HugApplication.getInstance()
                        .isAdEnabled()) {
                    changeInfomation = ChangeInfomationDialog
                            .create(
                                    "change_role_flag_key",
                                    mIdNamePairRole,
                                    user.getRole());
                    changeInfomation.show(getSupportFragmentManager(),
                            "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);
                } else {
                    changeInfomation = ChangeInfomationDialog
                            .create(
                                    "change_work_flag_key",
                                    mIdNamePairWork,
                                    user.getWork());
                    changeInfomation.show(getSupportFragmentManager(),
                            "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);
                }
            }
        });

        // 收入
        incomeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeInfomation = ChangeInfomationDialog
                        .create(
                                "change_income_flag_key",
                                mIdNamePairIncome,
                                user.getIncome());
                changeInfomation.show(getSupportFragmentManager(),
                        "dialog");
                changeInfomation.setOnCompleteListener(onComplete);
            }
        });

        // 房产情况
        houseStateView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeInfomation = ChangeInfomationDialog
                        .create(
                                "change_housing_situation_flag_key",
                                mIdNamePairHousing,
                                user.getHouseStatus());
                changeInfomation.show(getSupportFragmentManager(),
                        "dialog");
                changeInfomation.setOnCompleteListener(onComplete);
            }
        });
        sexView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeInfomation = ChangeInfomationDialog
                        .create(
                                "change_sex_flag_key",
                                mIdNamePairSex,
                                user.getPremaritalSex());
                changeInfomation.show(getSupportFragmentManager(),
                        "dialog");
                changeInfomation.setOnCompleteListener(onComplete);
            }
        });

        /**
         * 个性签名
         */
        monologueView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This handler checks user for null, while the other row handlers read user
                // directly.
                if (user == null) {
                    return;
                }
                // The signature dialog opens on the current monologue; the last argument, 20, is
                // passed as a parameter to SignatureEditDialog.
                SignatureEditDialog dialog = SignatureEditDialog
                        .newInstance(
                                "" + getString(StringRes.str_personalized_signature),
                                user.getMonologue(),
                                20);
                dialog.setOnCallBackTextListener(new SignatureEditDialog.OnCallBackTextListener() {
                    @Override
                    public void onCallBackText(String text) {
                        // Empty text is ignored, so the signature can't be cleared from here.
                        // Non-empty text goes straight into the user object and sets isUpload, so
                        // a save right after this edit is not refused as "nothing edited".
                        if (!StringUtils.isEmpty(text)) {
                            user.setMonologue(text);
                            isUpload = true;
                            setUserMonologue();
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(),
                        "signedTextDialog");
            }
        });
    }

    /**
     * Progress updates are not used.
     */
    @Override
    public void onLoading(String url, long count, long current) {

    }

    /**
     * Shows the server's message when one is present. The loading dialog is dismissed at the end
     * of every failure path.
     */
    @Override
    public void onFailure(String url, Throwable t, int errorNo,
                          String strMsg) {
        if (!StringUtils.isEmpty(strMsg)) {
            ToastUtil.showToast(strMsg);
        } else if ("/kkhugsetting/kkhuguploadMyInfo".equals(url)) {

            showLoadingDialog("");
        }
        dismissLoadingDialog();
    }

    /**
     * Shows the loading dialog only for the upload URL; onSuccess and onFailure dismiss it.
     */
    @Override
    public void onResponeStart(String url) {
        if ("/kkhugsetting/kkhuguploadMyInfo".equals(url)) {
            showLoadingDialog("");
        }

    }

    /**
     * Handles only an UploadMyInfoResponse result. A user object in the response counts as
     * success: a toast is shown, UploadIconEvent(true) and MessageRefreshEvent are posted so other
     * screens can refresh, and the activity finishes. An isSucceed value of 0 shows the server
     * message. The two checks are separate, so both can run for one response.
     */
    @Override
    public void onSuccess(String url, Object result) {
        if (result != null && result instanceof UploadMyInfoResponse) {
            UploadMyInfoResponse response = (UploadMyInfoResponse) result;
            dismissLoadingDialog();
            if (response.getUser() != null) {
                ToastUtil.showToast(
                        "" + getString(StringRes.str_data_modified_suc));
                EventBusHelper.getInstance().post(new UploadIconEvent(true));
                EventBusHelper.getInstance().post(
                        new MessageRefreshEvent());
                finish();
            }
            if (response.getIsSucceed() == 0) {
                ToastUtil.showToast(response.getMsg());
            }
        }


    }

    /**
     * Becomes true once any value is ready to send. Nothing sets it back to false, so after the
     * first edit or upload attempt, later saves on this screen are never refused.
     */
    private boolean isUpload = false;

    /**
     * 昵称
     */
    private void setNickName() {
        // An empty or null nickname shows the placeholder; otherwise the stored nickname is shown
        // as it is.
        String key_nick_name = getString(StringRes.key_nick_name);
        String nickName = user.getNickName();
        if (StringUtils.isEmpty(nickName)) {
            nickNameView.setItem(key_nick_name, pleaseWrite);
        } else {
            nickNameView.setItem(key_nick_name, nickName);
        }
    }

    /**
     * 设置最高学历
     */
    private void setEducation() {
        // Uses the same lookup pattern as the other id/name rows: getNameById resolves the user's
        // stored id against one DataPool list, and an id that doesn't resolve to a non-empty name
        // shows the placeholder.
        String key_education = getString(StringRes.key_education);
        DataPool indexs = this.pool;
        String diplomaName = indexs.getNameById(
                indexs.getDiplomas(),
                user.getDiploma());
        if (!TextUtils.isEmpty(diplomaName)) {
            educationView
                    .setItem(key_education, diplomaName);
        } else {
            educationView
                    .setItem(key_education, pleaseWrite);
        }
    }

    /**
     * 设置收入
     */
    private void setIncome() {
        String key_income = getString(StringRes.key_income);
        DataPool indexs = this.pool;
        String income = indexs.getNameById(
                indexs.getIncomes(), user.getIncome());
        if (!TextUtils.isEmpty(income)) {
            incomeView.setItem(key_income, income);
        } else {
            incomeView.setItem(key_income, pleaseWrite);
        }
    }

    /**
     * 设置工作
     */
    private void setWork() {
        String key_work = getString(StringRes.key_work);
        DataPool indexs = this.pool;
        String work = indexs.getNameById(
                indexs.getWorks(), user.getWork());
        if (!TextUtils.isEmpty(work)) {
            workView.setItem(key_work, work);
        } else {
            workView.setItem(key_work, pleaseWrite);
        }
    }

    /**
     * Charm, child status and liked type below follow the same id-to-name lookup, each against its
     * own DataPool list.
     */
    private void setCharm() {
        String key_charm = getString(StringRes.key_charm);
        DataPool indexs = this.pool;
        String charm = indexs.getNameById(
                indexs.getCharms(), user.getCharm());
        if (!TextUtils.isEmpty(charm)) {
            charmView.setItem(key_charm, charm);
        } else {
            charmView.setItem(key_charm, pleaseWrite);
        }
    }

    private void setChild() {
        String key_child = getString(StringRes.key_child);
        DataPool indexs = this.pool;
        String childStatus = indexs.getNameById(
                indexs.getChildStatuses(), user.getChildStatus());
        if (!TextUtils.isEmpty(childStatus)) {
            childView.setItem(key_child, childStatus);
        } else {
            childView.setItem(key_child, pleaseWrite);
        }
    }

    private void setLikeType() {
        String key_like_oppisition = getString(StringRes.key_like_oppisition);
        DataPool indexs = this.pool;
        String iLikeType = indexs.getNameById(
                indexs.getLikeTypes(), user.getiLikeType());
        if (!TextUtils.isEmpty(iLikeType)) {
            likeOppisitionView.setItem(key_like_oppisition, iLikeType);
        } else {
            likeOppisitionView.setItem(key_like_oppisition, pleaseWrite);
        }
    }

    /**
     * 设置血型
     */
    private void setBlood() {
        String key_blood = getString(StringRes.key_blood);
        DataPool indexs = this.pool;
        // The blood type is turned into a String by concatenation so it can be compared with the
        // string ids in the lookup list.
        String blood = indexs.getNameById(
                indexs.getBloodTypes(),
                "" + user.getBloodType());
        if (!TextUtils.isEmpty(blood)) {
            bloodView.setItem(key_blood, blood);
        } else {
            bloodView.setItem(key_blood, pleaseWrite);
        }
    }

    /**
     * 设置房产情况
     */
    private void setHouseState() {
        String key_house_state = getString(StringRes.key_house_state);
        DataPool indexs = this.pool;
        String houseStatus = indexs.getNameById(
                indexs.getHouseStatuses(),
                user.getHouseStatus());
        if (!TextUtils.isEmpty(houseStatus)) {
            houseStateView.setItem(key_house_state, houseStatus);
        } else {
            houseStateView.setItem(key_house_state, pleaseWrite);
        }
    }

    /**
     * 设置父母情况
     */
    private void setParent() {
        String key_parent = getString(StringRes.key_partent);
        DataPool indexs = this.pool;
        String parentsLiveWith = indexs.getNameById(
                indexs.getParentsLiveWith(),
                user.getParentsLiveWith());
        if (!TextUtils.isEmpty(parentsLiveWith)) {
            partentView.setItem(key_parent, parentsLiveWith);
        } else {
            partentView.setItem(key_parent, pleaseWrite);
        }
    }

    /**
     * 设置婚姻情况
     */
    private void setMarriageState() {
        String key_marriage = getString(StringRes.key_marriage);
        DataPool indexs = this.pool;
        String maritalStatus = indexs.getNameById(
                indexs.getMaritalStatuses(),
                user.getMaritalStatus());
        // This row checks emptiness with StringUtils where its neighbours use TextUtils.
        if (!StringUtils.isEmpty(maritalStatus)) {
            marriageView.setItem(key_marriage, maritalStatus);
        } else {
            marriageView.setItem(key_marriage, pleaseWrite);
        }
    }

    /**
     * 设置身高
     */
    private void setHeight() {
        String key_height = getString(StringRes.key_height);
        String height = user.getHeight();
        // A height of "0" counts as unset and shows the placeholder, like null or empty. The
        // stored text is shown as it is, with no unit appended.
        if (!TextUtils.isEmpty(height)
                && !height.equals("0")) {
            heightView.setItem(key_height, height);
        } else {
            heightView.setItem(key_height, pleaseWrite);
        }
    }

    private void setSex() {
        String key_sex = getString(StringRes.key_sex);
        DataPool indexs = this.pool;
        String premaritalSex = indexs.getNameById(
                indexs.getPremaritalSexOptions(),
                user.getPremaritalSex());
        if (!TextUtils.isEmpty(premaritalSex)) {
            sexView.setItem(key_sex, premaritalSex);
        } else {
            sexView.setItem(key_sex, pleaseWrite);
        }
    }

    /**
     * 设置体重
     */
    private void setWeight() {
        String key_weight = getString(StringRes.key_weight);
        // Null, empty and "0" count as unset, and other values get the str_jin unit appended.
        if ("0".equals(user.getWeight())) {
            weightView.setItem(key_weight, pleaseWrite);
        } else {
            // For example, a stored weight of "60" shows as "60" followed by the str_jin text.
            String weight = TextUtils.isEmpty(user.getWeight()) ? pleaseWrite
                    : user.getWeight()
                    + getString(StringRes.str_jin);
            if (!TextUtils.isEmpty(weight)) {
                weightView.setItem(key_weight, weight);
            } else {
                weightView.setItem(key_weight, pleaseWrite);
            }
        }
    }

    private void setLoveOtherSpace() {
        String key_other_space_love = getString(StringRes.key_other_space_love);
        DataPool indexs = this.pool;
        String yiDiLian = indexs.getNameById(
                indexs.getLongDistanceOptions(),
                user.getYiDiLian());
        if (!TextUtils.isEmpty(yiDiLian)) {
            otherSpaceLove.setItem(key_other_space_love, yiDiLian);
        } else {
            otherSpaceLove.setItem(key_other_space_love, pleaseWrite);
        }
    }

    /**
     * 个性签名
     *
     */
    private void setUserMonologue() {
        // Unlike the other rows, an empty signature shows its own prompt string rather than
        // pleaseWrite.
        String monologueString = "" + getString(StringRes.str_personalized_signature);
        String monologue = user.getMonologue();
        if (StringUtils.isEmpty(monologue)) {

            monologueView
                    .setItem(
                            monologueString,
                            "" + getString(StringRes.str_please_set_your_signature));
        } else {

            monologueView
                    .setItem(
                            monologueString,
                            monologue);
        }
    }

    private void setInfoTags(LayoutInflater inflater, List<String> list) {
        // Clearing first lets this method be called again after each tag pick without stacking old
        // tag views.
        auto_tags_Layout.removeAllViews();
        DataPool indexs = this.pool;
        // Maps the disposition ids in list to display names through the dispositions table; the
        // tag views show only the names this lookup returns.
        List<String> taglist = indexs.getNamesByIds(
                indexs.getDispositions(), list);
        if (taglist != null && taglist.size() != 0) {
            // A null inflater falls back to the activity's own inflater.
            if (inflater == null) {
                inflater = getLayoutInflater();
            }
            for (int i = 0; i < taglist.size(); i++) {
                // Inflating with a null parent means the item's root layout params are not applied
                // when it is added to the container.
                View view_tag = inflater.inflate(LayoutIds.user_space_tag_item, null);
                TextView tv_tag_name = view_tag.findViewById(ViewIds.tv_user_space_tag);
                tv_tag_name.setText(taglist.get(i));
                auto_tags_Layout.addView(view_tag);
            }
            auto_tags_Layout.setVisibility(View.VISIBLE);
            tv_tags_des.setVisibility(View.GONE);
        } else {
            auto_tags_Layout.setVisibility(View.GONE);
            tv_tags_des.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects every value picked on this screen into one request. Text fields are sent when
     * non-empty, and id/name fields send the pair's id when a pair was picked. Each unset field is
     * set to null. Any value sent sets isUpload. The monologue and tag list come from the user
     * object. When nothing is flagged it shows a toast and stops; otherwise it fills the height
     * and tag defaults and calls uploadMyInfo.
     */
    protected void uploadMyInfoRequest() {
        UploadMyInfoRequest uploadMyInfoRequest = new UploadMyInfoRequest();
        // valueNickName is only set by the nickname dialog, so the stored nickname is not resent
        // unless it was edited here.
        if (!TextUtils.isEmpty(valueNickName)) {
            isUpload = true;
            uploadMyInfoRequest.setNickName(valueNickName);
        } else {
            uploadMyInfoRequest.setNickName(null);
        }
        if (!TextUtils.isEmpty(valueHeight)) {
            isUpload = true;
            uploadMyInfoRequest.setHeight(valueHeight);
        } else {
            uploadMyInfoRequest.setHeight(null);
        }
        if (!TextUtils.isEmpty(valueWeight)) {
            isUpload = true;
            uploadMyInfoRequest.setWeight(valueWeight);
        } else {
            uploadMyInfoRequest.setWeight(null);
        }
        if (mIdNamePairBlood != null) {
            isUpload = true;
            uploadMyInfoRequest.setBloodType(mIdNamePairBlood.getId());
        } else {
            uploadMyInfoRequest.setBloodType(null);
        }
        if (mIdNamePairXL != null) {
            isUpload = true;
            uploadMyInfoRequest.setDiploma(mIdNamePairXL.getId());
        } else {
            uploadMyInfoRequest.setDiploma(null);
        }
        if (mIdNamePairWork != null) {
            isUpload = true;
            uploadMyInfoRequest.setWork(mIdNamePairWork.getId());
        } else {
            uploadMyInfoRequest.setWork(null);
        }

        if (mIdNamePairRole != null) {
            isUpload = true;
            uploadMyInfoRequest.setRole(mIdNamePairRole.getId());
        } else {
            uploadMyInfoRequest.setRole(null);
        }

        if (mIdNamePairIncome != null) {
            isUpload = true;
            uploadMyInfoRequest.setIncome(mIdNamePairIncome
                    .getId());
        } else {
            uploadMyInfoRequest.setIncome(null);
        }
        if (mIdNamePairCharm != null) {
            isUpload = true;
            uploadMyInfoRequest.setCharm(mIdNamePairCharm
                    .getId());
        } else {
            uploadMyInfoRequest.setCharm(null);
        }

        if (mIdNamePairMarriage != null) {
            isUpload = true;
            uploadMyInfoRequest
                    .setMaritalStatus(mIdNamePairMarriage
                            .getId());
        } else {
            uploadMyInfoRequest.setMaritalStatus(null);
        }
        if (mIdNamePairHousing != null) {
            isUpload = true;
            uploadMyInfoRequest.setHouseStatus(mIdNamePairHousing
                    .getId());
        } else {
            uploadMyInfoRequest.setHouseStatus(null);
        }
        if (mIdNamePairOtherLove != null) {
            isUpload = true;
            uploadMyInfoRequest
                    .setYiDiLian(mIdNamePairOtherLove.getId());
        } else {
            uploadMyInfoRequest.setYiDiLian(null);
        }
        if (mIdNamePairOpposite != null) {
            isUpload = true;
            uploadMyInfoRequest
                    .setiLikeType(mIdNamePairOpposite
                            .getId());
        } else {
            uploadMyInfoRequest.setiLikeType(null);
        }
        if (mIdNamePairSex != null) {
            isUpload = true;
            uploadMyInfoRequest
                    .setPremaritalSex(mIdNamePairSex
                            .getId());
        } else {
            uploadMyInfoRequest.setPremaritalSex(null);
        }
        if (mIdNamePairFather != null) {
            isUpload = true;
            uploadMyInfoRequest
                    .setParentsLiveWith(mIdNamePairFather
                            .getId());
        } else {
            uploadMyInfoRequest.setParentsLiveWith(null);
        }
        if (mIdNamePairChild != null) {
            isUpload = true;
            uploadMyInfoRequest
                    .setChildStatus(mIdNamePairChild
                            .getId());
        } else {
            uploadMyInfoRequest.setChildStatus(null);
        }
        // The monologue is always copied from the user, even when it was not edited, and on its
        // own it does not set isUpload.
        uploadMyInfoRequest
                .setMonologue(user.getMonologue());

        ArrayList<Integer> listDispositionInt = null;
        ArrayList<String> listDisposition = user.getListDisposition();
        // Stored tags are strings of decimal ids, converted one by one; Integer.valueOf throws
        // NumberFormatException for an entry that is not a decimal integer. A null or empty list
        // leaves the request's tag list unset.
        if (listDisposition != null && listDisposition.size() > 0) {
            listDispositionInt = new ArrayList();
            int len = listDisposition.size();
            for (int i = 0; i < len; i++) {
                listDispositionInt.add(Integer.valueOf(listDisposition.get(i)));
            }
            isUpload = true;
            uploadMyInfoRequest.setListDisposition(listDispositionInt);
        }
        // Runs after every field has been checked, so one change anywhere, or an earlier change
        // that already set the flag, is enough to send the whole request.
        if (!isUpload) {
            ToastUtil.showToast(
                    "" + getString(StringRes.str_nothing_was_edited));
            return;
        }
        // 未设置身高或标签时按性别填入默认值
        UserBean currentUser = HugApplication.getInstance().getCurrentUser();
        // Defaults are read from the application's current user and fill a height neither stored
        // nor picked in the dialog. With gender 1 the request gets "165"; with any other gender it
        // gets "175".
        if (currentUser != null) {
            // Gender 1 gets the "165" height default and tag id 19; any other gender gets "175"
            // and tag id 1. The tag default replaces the request's tag list only when the current
            // user's stored list is null or empty.
            if (currentUser.getGender() == 1) {
                if (TextUtils.isEmpty(valueHeight) && (TextUtils.isEmpty(currentUser.getHeight())
                        || currentUser.getHeight().equals("0"))) {
                    uploadMyInfoRequest.setHeight("165");
                }
                if (currentUser.getListDisposition() == null
                        || currentUser.getListDisposition().size() == 0) {
                    listDispositionInt = new ArrayList<>();
                    listDispositionInt.add(Integer.valueOf(19));
                    uploadMyInfoRequest.setListDisposition(listDispositionInt);
                }
            } else {
                if (TextUtils.isEmpty(valueHeight) && (TextUtils.isEmpty(currentUser.getHeight())
                        || currentUser.getHeight().equals("0"))) {
                    uploadMyInfoRequest.setHeight("175");
                }
                if (currentUser.getListDisposition() == null
                        || currentUser.getListDisposition().size() == 0) {
                    listDispositionInt = new ArrayList<>();
                    listDispositionInt.add(Integer.valueOf(1));
                    uploadMyInfoRequest.setListDisposition(listDispositionInt);
                }
            }
        }
        // The response goes back through onResponeStart, then onSuccess or onFailure on this
        // activity.
        ApiClient.getInstance().uploadMyInfo(
                uploadMyInfoRequest,
                UploadMyInfoResponse.class,
                this);
    }

}
