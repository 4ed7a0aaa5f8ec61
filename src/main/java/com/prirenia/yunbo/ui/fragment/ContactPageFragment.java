/*
 * Contact list page with an alphabet ruler, a search box and a permission prompt. The adapter is
 * filled from ContactManager.CONTACTLIST when the view is built, when a "load_contact_finish"
 * event arrives over EventBus, and when the search box is emptied. The permission button asks for
 * READ_CONTACTS on SDK 23 and above and then has ContactManager load contacts. The no-permission
 * panel is shown or hidden from that outcome. Typing in the search box switches the adapter to
 * ContactManager's keyword results and offers add-contact actions when nothing matches.
 */
package com.prirenia.yunbo.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.prirenia.yunbo.R;
import com.prirenia.yunbo.adapter.ContactAdapter;
import com.prirenia.yunbo.bean.ContactBean;
import com.prirenia.yunbo.ui.activity.ContactDetailActivity;
import com.prirenia.yunbo.utils.ContactManager;
import com.prirenia.yunbo.utils.LogUtil;
import com.prirenia.yunbo.utils.ToastUtil;
import com.prirenia.yunbo.widget.AlphaView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactPageFragment extends BaseFragment {
    /**
     * Request code handed to AndPermission; checkPermission acts only on this value.
     */
    public static final int READ_WRITE_CONTACTS = 1000;
    @BindView(R.id.lv_contact)
    ListView lvContacts;
    @BindView(R.id.alpha)
    AlphaView alphaView;
    @BindView(R.id.tv_alpha)
    TextView tvLetter;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.bt_search_del)
    ImageView vDelSearch;//删除search输入框
    @BindView(R.id.ll_item)
    LinearLayout ll_add_contact;
    @BindView(R.id.bt_one_key)
    TextView open;
    @BindView(R.id.ll_no_permission)
    LinearLayout ll_no_permission;

    private ContactAdapter mContactAdapter;

    /**
     * Result of the last non-empty keyword search; each new search replaces it.
     */
    private ArrayList<ContactBean> mListFilter;

    @Override
    protected View initLayout() {
        return View.inflate(mContext, R.layout.fragment_contact, null);
    }

    @Override
    protected void init() {
        super.init();

        // Receives the "load_contact_finish" event and is unregistered in onDestroy. init runs again
        // each time the view is made, so the page registers only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        mContactAdapter = new ContactAdapter(mContext);
        lvContacts.setAdapter(mContactAdapter);
        // Shows whatever ContactManager.CONTACTLIST holds at this moment; later updates reach the
        // list through getInfo.
        mContactAdapter.onDataChanged(ContactManager.CONTACTLIST);
    }

    private void readContact() {
        LogUtil.i("ContactManager", "读取联系人数据.....readContact");
        // The list is not refreshed here; it updates when getInfo receives the
        // "load_contact_finish" event.
        ContactManager.getInstance(mContext).loadContactData();
    }


    @Override
    protected void initListener() {
        super.initListener();

        alphaView.setOnRulerChangedListener(rulerLis);

        etSearch.addTextChangedListener(searchWacher);
        lvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position and the adapter's item at that position are both passed to
                // ContactDetailActivity as extras.
                ContactBean data = mContactAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("data", data);
                startActivity(intent);

            }
        });

        //获取联系人权限
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContactPermission();

            }
        });

    }

    private void requestContactPermission() {
        // SDK 23 及以上版本需要申请通讯录权限
            if (Build.VERSION.SDK_INT >= 23) {
                checkPermission(READ_WRITE_CONTACTS);
            } else {
                readContact();
            }
    }

    public void checkPermission(int requestCode) {
        if (requestCode == READ_WRITE_CONTACTS) {
            // Only READ_CONTACTS is checked and requested. When it is already held, contacts load
            // at once and no callback runs.
            boolean hasPermission = AndPermission.hasPermission(mContext, Manifest.permission.READ_CONTACTS);
            if (!hasPermission) {
                // 申请授权。
                AndPermission.with(this)
                        .requestCode(READ_WRITE_CONTACTS)
                        .permission(Manifest.permission.READ_CONTACTS)
                        .callback(permissionListener)
                        .start();
            } else {
                // 已有权限
                readContact();
            }
        }

    }
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            readContact();
            // A grant loads contacts and hides the no-permission panel; a denial shows a toast and
            // makes the panel visible.
            ll_no_permission.setVisibility(View.GONE);
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            ToastUtil.showShort(mContext,"权限获取失败");
            ll_no_permission.setVisibility(View.VISIBLE);
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfo(String msg) {
        // Any other String posted on the default EventBus also reaches this method and is ignored.
        if (msg.equals("load_contact_finish")) {
            LogUtil.i("ContactManager", "刷新联系人列表");
            mContactAdapter.onDataChanged(ContactManager.CONTACTLIST);
        }
    }

    /**
     * 字母索引监听
     */
    AlphaView.OnRulerChangedListener rulerLis = new AlphaView.OnRulerChangedListener() {
        @Override
        public void onTextChanged(char alpha) {
            if (mContactAdapter != null) {
                //移动选项
                String letter = alpha + "";
                // An index of -10 is skipped, so the letter overlay and the scroll happen only for
                // other results.
                int index = mContactAdapter.getAlphaIndexed(letter);
                if (index != -10) {
                    tvLetter.setText(letter);
                    tvLetter.setVisibility(View.VISIBLE);
                    lvContacts.setSelection(index);
                }
            }
        }

        @Override
        public void onActionChanged(boolean isShow) {
            if (!isShow) {
                // When isShow turns false, the letter overlay is hidden after a 500 ms delay.
                tvLetter.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvLetter.setVisibility(View.GONE);
                    }
                }, 500);
            }
        }

        @Override
        public void onSearchPressed() {

        }
    };

    private TextWatcher searchWacher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button is visible only while the box has text.
            vDelSearch.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            searchText(s.toString());
        }
    };

    /**
     * 开始搜索
     */
    private void searchText(final String keyword) {
        if (mContactAdapter != null) {
            //执行搜索，移动ListView到适当位置
            mContactAdapter.setSearchMode(keyword);
            if (!TextUtils.isEmpty(keyword)) {
                // The search runs in a runnable posted to the list view's queue, after this text
                // change returns. An empty, non-null result shows the add-contact row; any match
                // or a null result hides it.
                lvContacts.post(new Runnable() {
                    public void run() {
                        mListFilter = ContactManager.getInstance(mContext).searchByKeyword(keyword);
                        mContactAdapter.onDataChanged(mListFilter);
                        lvContacts.setSelection(0);
                        if (mListFilter != null && mListFilter.isEmpty()) {
                            ll_add_contact.setVisibility(View.VISIBLE);
                        } else {
                            ll_add_contact.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                // An empty keyword restores the full contact list and scrolls back to the top.
                mContactAdapter.onDataChanged(ContactManager.CONTACTLIST);
                lvContacts.setSelection(0);
            }
        }
    }

    @OnClick({R.id.bt_search_del, R.id.add_new_contact, R.id.add_contact})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.bt_search_del:// 搜索框右边的删除按钮
                etSearch.setText("");
                break;
            case R.id.add_new_contact:
                // Both add actions use the trimmed search text as the name, so a contact can be
                // added straight from a search with no match.
                String name = etSearch.getText().toString().trim();
                ContactManager.getInstance(mContext).addNewContact(name,"");
                break;
            case R.id.add_contact:
                String old_name = etSearch.getText().toString().trim();
                ContactManager.getInstance(mContext).addOldContact(old_name);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so the fragment stops receiving events once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
