/*
 * Callback interface that fragments use to ask their host activity to navigate, change the options
 * menu or title, and show toasts; each fragment casts getActivity() to it.
 */
package com.cydelia;

public interface Communicator {

    /**
     * Interface fields are implicitly public static final, so this is the constant 1.
     */
    int list_number = 1;

    void menu();
    void menuJobEstimator();
    void menuSettings();
    void menuClear();
    void menuClick(int i);
    void menuAddLineItem();

    void addList();
    void editList(int list_number);

    void lineItemSelection(int item_id);
    void editLineItemDraft(int table_id);

    void respond(String s);

    void showLineItem(int i);
    void shareItem(int i);
    void showCategory(int id);

    void showToast(String s);

    void title(String s);
}
