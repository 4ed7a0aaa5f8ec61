/*
 * Builds the shared contact list from the phone's contact store and serves it to the rest of the
 * app. loadContactData fills CONTACTLIST and announces completion over EventBus, searchByKeyword
 * filters that list, and the two add methods hand off to the system contacts screens. Instances
 * are throwaway wrappers around a context, but the list is static, so every instance and caller
 * sees the same data.
 */
package com.prirenia.yunbo.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.prirenia.yunbo.bean.ContactBean;
import com.prirenia.yunbo.widget.AlphaView;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

/**
 * 读取手机通讯录，搜索联系人，打开系统的新建/添加联系人界面。
 */
public class ContactManager {
    /** 按索引字母排好序的全部联系人 */
    public static final ArrayList<ContactBean> CONTACTLIST = new ArrayList<>();

    private final Context mContext;

    private ContactManager(Context context) {
        mContext = context;
    }

    public static ContactManager getInstance(Context context) {
        return new ContactManager(context);
    }

    /**
     * 读取联系人到 CONTACTLIST（同一联系人的多个号码合为一条），完成后发出 "load_contact_finish"。
     */
    public void loadContactData() {
        // The map is keyed by contact id, so the rows for one contact, one per phone number, merge
        // into a single bean. The name and letter come from the first row seen, and repeated
        // numbers are kept.
        LinkedHashMap<Long, ContactBean> contacts = new LinkedHashMap<>();
        Cursor cursor = mContext.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactBean bean = contacts.get(cursor.getLong(0));
                if (bean == null) {
                    bean = new ContactBean();
                    bean.name = cursor.getString(1);
                    bean.letter = getLetter(bean.name);
                    contacts.put(cursor.getLong(0), bean);
                }
                bean.numbers.add(cursor.getString(2));
            }
            cursor.close();
        }
        ArrayList<ContactBean> list = new ArrayList<>(contacts.values());
        // Sorts by the letter's position in AlphaView.LETTERS, then by name in plain string order,
        // so the letter groups follow that index's order.
        Collections.sort(list, Comparator.<ContactBean>comparingInt(c -> AlphaView.LETTERS.indexOf(c.letter))
                .thenComparing(c -> c.name));
        // The shared list is replaced only after reading and sorting finish, and then the event
        // tells listeners to reload.
        CONTACTLIST.clear();
        CONTACTLIST.addAll(list);
        EventBus.getDefault().post("load_contact_finish");
    }

    /** 名字的索引字母：英文取首字母，汉字取拼音首字母，其余为 "#" */
    private static String getLetter(String name) {
        // An empty name goes to "#". For example, "anna" gives "A", a Chinese name whose first
        // character reads "zhang" gives "Z", and "1st" gives "#", because '1' is not a letter and
        // has no pinyin reading.
        char c = name.isEmpty() ? '#' : name.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) {
            c = pinyin[0].charAt(0);
        }
        String letter = String.valueOf(c).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }

    /** 名字或号码中含有 keyword 的联系人，没有时为空列表 */
    public ArrayList<ContactBean> searchByKeyword(String keyword) {
        ArrayList<ContactBean> result = new ArrayList<>();
        for (ContactBean bean : CONTACTLIST) {
            // A case-sensitive substring match on the name or on any of the numbers. An empty
            // keyword matches every contact.
            if (bean.name.contains(keyword) || bean.numbers.stream().anyMatch(n -> n.contains(keyword))) {
                result.add(bean);
            }
        }
        return result;
    }

    /** 打开系统的新建联系人界面 */
    public void addNewContact(String name, String number) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        mContext.startActivity(intent);
    }

    /** 打开系统的添加到已有联系人界面 */
    public void addOldContact(String name) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        mContext.startActivity(intent);
    }
}
