/*
 * Runs the actions of a remote's menu. Editing opens DiyStepTwoActivity on a clone of the remote.
 * Changing the skin shows a selection dialog whose OK listener calls applySkin. Commenting shows a
 * rating dialog that leads through CommentConfirmListener and CommentSubmitListener to a
 * GeneralService call. The context, app, handler and progressDialog fields are package-private so
 * those listener classes can reach them through their owner field.
 */
package com.elnotra.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotra.database.DataBaseManager;
import com.elnotra.entity.CustomDialog;
import com.elnotra.entity.FeatureDialog;
import com.elnotra.view.CommentControllerDialogView;
import com.elnotra.view.SelectControllerSkinView;
import com.elnotra.view.remotelayout.RemoteLayout;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.DiyStepTwoActivity;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;

/**
 * 对遙控器菜单进行处理（点评，主题皮肤设定）
 */
public class RemoteMenuHandler {

    Context context;
    IControlApplication app;
    Handler handler;

    public RemoteMenuHandler(Context context) {
        this.context = context;
        // The cast requires the application object to be an IControlApplication; any other type
        // throws ClassCastException here.
        this.app = (IControlApplication) context.getApplicationContext();
        // The handler is bound to the constructing thread's looper, so comment results are shown
        // on that thread.
        handler = new CommentResultHandler(this, context);
    }

    public void editRemote(Remote remote, String sceneId) {

        Intent intent = new Intent(context, DiyStepTwoActivity.class);
        intent.putExtra("operate", "update");
        intent.putExtra("ISNEWDIY", false);
        // The intent carries only the operation, a false new-DIY flag and the scene id; the remote
        // itself travels through RemoteStateManager.
        intent.putExtra("intent_params_scene_id", sceneId);

        // The clone, not the passed remote, is stored for the edit screen to pick up.
        Remote diyingRemote = remote.clone();
        Logger.d("RemoteMenuHandler", "editRemote.........remote = " + remote + ",diyingRemote = " + diyingRemote);
        RemoteStateManager.getRemoteStateManager().setDiyingRemote(diyingRemote);
        context.startActivity(intent);
    }

    public void changStyle(Scene scene, RemoteLayout layout) {
        // The skin view and the dialog both start from the current style of the layout's remote.
        SelectControllerSkinView skinSelectView = new SelectControllerSkinView(context,
                RemoteStyle.getStyle(layout.getLayoutedRemote().getStyle()));
        final FeatureDialog.Builder builder = new FeatureDialog.Builder(context, RemoteStyle.getStyle(layout.getLayoutedRemote().getStyle()));
        builder.setTitle(R.string.layout_textview_select_skin_msg);

        builder.setView(skinSelectView);

        // The dialog is created before its buttons are set, and both listeners keep it so they can
        // dismiss it.
        final FeatureDialog dialog = builder.create();

        builder.setPositiveButton(R.string.public_ok, new SkinSelectOkListener(this, skinSelectView, scene, layout, dialog));

        builder.setNegativeButton(R.string.public_cancel, new SkinSelectCancelListener(this, dialog));
        dialog.show();
    }


    /**更换遥控器主题皮肤
     */
    final void applySkin(Scene scene, RemoteLayout layout, RemoteStyle selectedSckStyle) {

        // This is the layout's own remote object, so the style written here is the one saved by
        // changeRemoteStyle.
        Remote remote = layout.getLayoutedRemote();
        // The style is set first: changeStyle colours the remote's name by the remote's style.
        remote.setStyle(selectedSckStyle.value());
        layout.changeStyle(selectedSckStyle);

        // The change is saved under the scene only after the layout has been restyled, and is then
        // broadcast.
        DataBaseManager.getDataBaseManager().changeRemoteStyle(scene, remote);
        broadcastSkinChanged(remote, selectedSckStyle);
    }


    /**
     * 通知遙控皮肤发生变化
     */
    private void broadcastSkinChanged(Remote remote, RemoteStyle sckstyle) {

        Intent intent = new Intent();
        // Receivers match on this action string and read the new style value and the remote's id
        // from the two extras.
        intent.setAction("action_remote_layout_skin_changed");
        intent.putExtra("action_param_new_sckstyle", sckstyle.value());
        intent.putExtra("action_param_sckstyle_changed_remote_uuid", remote.getId());
        context.sendBroadcast(intent);
    }

    /**
     * Created by CommentSubmitListener on the first submit and reused afterwards;
     * CommentResultHandler closes it for every result.
     */
    CustomDialog progressDialog;

    public void comment(final Remote remote) {
        if (remote == null) {
            Toast.makeText(context, R.string.ControllerActivity_notice_no_ctr, 1000).show();
        } else {

            final CommentControllerDialogView view = new CommentControllerDialogView(context, null);

            RemoteStyle selectedSckStyle = RemoteStyle.getStyle(remote.getStyle());

            // The entry view takes the remote's style, and the same style is passed down the
            // listener chain so every later notice matches it.
            view.setTextColor(selectedSckStyle);

            final FeatureDialog.Builder builder = new FeatureDialog.Builder(context, selectedSckStyle);
            builder.setTitle(R.string.ControllerActivity_comment);

            builder.setView(view);
            final FeatureDialog dialog = builder.create();

            // CommentConfirmListener reads the rating and reason from the view only when this
            // button is clicked.
            builder.setPositiveButton(R.string.layout_btn_tiqia_cloud_suggest, new CommentConfirmListener(this, dialog, view, remote, selectedSckStyle));

            builder.setNegativeButton(R.string.public_cancel, new CommentDismissListener(this));
            dialog.show();

        }
    }

    /**
     * Builds a waiting dialog from waiting_layout showing the given prompt. Touches outside it do
     * not cancel it, so it stays until a result handler dismisses it.
     */
    protected CustomDialog createWaitingDialog(String prompt) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.waiting_layout, null);
        ((TextView) view.findViewById(R.id.textview_waiting_for_prepare_note)).setText(prompt);

        customBuilder.setView(view);
        CustomDialog result = customBuilder.create();
        result.setCanceledOnTouchOutside(false);
        return result;
    }
}
