/*
 * Shows a dialog built on the proxy, with proxy.dialogm() as its content. Save passes
 * proxy.getCarNumberHeader() to the IHeaderCarNumber, and Cancel adds no action of its own.
 */
package com.talrazo.atywashcarclient.presenter.home;

import android.view.View;

import com.talrazo.atywashcarclient.baseview.HeaderCarNumberProxy;
import com.talrazo.atywashcarclient.inter.IHeaderCarNumber;
import com.zf.iosdialog.widget.MyAlertDialog;

public class HeaderCarNumberPresenter {

    private IHeaderCarNumber header;
    private HeaderCarNumberProxy proxy;

    public HeaderCarNumberPresenter(IHeaderCarNumber header, HeaderCarNumberProxy proxy) {
        this.header = header;
        this.proxy = proxy;
    }

    /**
     * 显示车牌头选择框
     */
    public void showDialogm() {
        MyAlertDialog dialog = new MyAlertDialog(proxy)
                .builder()
                .setTitle("请选择")
                .setView(proxy.dialogm())
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        // The prefix is read when Save is clicked, not when the dialog is built, so it is the
        // selection at that moment.
        dialog.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                header.setHeader(proxy.getCarNumberHeader());
            }
        });
        dialog.show();
    }
}
