/*
 * A bottom-anchored area picker: the constructor puts the layout into its own inner Dialog, wires
 * the list and close button, then fetches area groups over HTTP. On success, hot entries come
 * first, then each remaining non-empty group behind a header item made from its key, and only then
 * is the adapter attached. Tapping an item passes it to the registered listener and closes the
 * dialog. show and dismiss act on the inner Dialog, not on the LoadingDialog superclass.
 */
package com.bellalia.yiyaoren.login.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.net.bean.ResponseBean;
import com.bellalia.yiyaoren.login.R;
import com.bellalia.yiyaoren.login.adapter.SelectAreaAdapter;
import com.bellalia.yiyaoren.login.model.AreaInfo;
import com.bellalia.yiyaoren.videomeeting.utils.Utils;
import com.bellalia.yiyaoren.videomeeting.utils.http.LoadingCommonCallBack;
import com.bellalia.yiyaoren.videomeeting.utils.http.OkHttpUtils;
import com.yanzhenjie.loading.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectAreaDialog extends LoadingDialog {
   /**
    * Hosts the inflated view; show() and dismiss() both go through this instance.
    */
   private Dialog dialog;
   private SelectAreaAdapter adapter;

   private ImageView ivClose;
   private RecyclerView rvArea;

   /**
    * Shared with the adapter as the same instance, so appending here in onSuccess is what fills
    * the on-screen list.
    */
   List<AreaInfo> list = new ArrayList<>();
   public interface OnSelectAreaListener{
      void onArea(AreaInfo info);
   }
   private OnSelectAreaListener onSelectAreaListener;

   private View view;
   public SelectAreaDialog(Context context) {
      super(context);
      view = View.inflate(context, R.layout.dg_dialog_select_arae, null);
      dialog = new Dialog(context);
      dialog.setContentView(view);
      Window window = dialog.getWindow();
      if(window != null) {
         window.setGravity(Gravity.CENTER);
         window.setBackgroundDrawable(Utils.getResources().getDrawable(R.drawable.translate));
         WindowManager.LayoutParams lp = window.getAttributes();
         lp.width = WindowManager.LayoutParams.MATCH_PARENT;
         lp.height = Utils.dipToPx(530);
         // lp is the window's own attributes object, so this BOTTOM replaces the CENTER set by
         // setGravity above once setAttributes applies it.
         lp.gravity = Gravity.BOTTOM;
         window.setAttributes(lp);
      }

      ivClose = view.findViewById(R.id.iv_close);
      rvArea = view.findViewById(R.id.rv_area);


      adapter = new SelectAreaAdapter(context, list);
      // No adapter is set yet; it is attached in onSuccess once the data has arrived.
      rvArea.setLayoutManager(new LinearLayoutManager(context));
      adapter.setOnItemClickLienter(new SelectAreaAdapter.IonItemClick() {
         @Override
         public void setOnItem(AreaInfo info) {
            // The listener is called directly, so setOnSelectAreaListener must run before the user
            // can tap an item.
            onSelectAreaListener.onArea(info);
            dismiss();
         }
      });
      ivClose.setOnClickListener(v -> {
         dismiss();
      });

      // The request starts inside the constructor, so each new dialog fetches again and appends to
      // its own fresh list.
      OkHttpUtils.get(context,"wjy-study/nologin/app/getNationalAreaCode")
            .execute(new LoadingCommonCallBack<Map<String, List<AreaInfo>>>(context) {
               @Override
               public void onSuccess(Map<String, List<AreaInfo>> data, int resultCode, String resultMsg) {
                  // Entries under "isHot" go first and get no header row.
                  List<AreaInfo> hotList = data.get("isHot");
                  if(hotList != null){
                     list.addAll(hotList);
                  }
                  // Removed so the loop below does not add the hot entries a second time as a
                  // headed group.
                  data.remove("isHot");
                  // each remaining group gets a header item followed by its areas
                  Iterator<Map.Entry<String, List<AreaInfo>>> iterator = data.entrySet().iterator();
                  while (iterator.hasNext()){
                     Map.Entry<String, List<AreaInfo>> next = iterator.next();
                     if(next.getValue() != null && !next.getValue().isEmpty()) {
                        // Header row uses the group key as its first two arguments and true as the
                        // flag. Example: {"A":[a1,a2], "B":[]} after the hot list gives [hot...,
                        // header A, a1, a2]; B is skipped because it is empty. Group order is the
                        // map's iteration order.
                        list.add(new AreaInfo(next.getKey(), next.getKey(), null, true));
                        list.addAll(next.getValue());
                     }
                  }
                  rvArea.setAdapter(adapter);
                  adapter.notifyDataSetChanged();

               }

               @Override
               public void onError(int code, String resultMsg, String s1, ResponseBean<Map<String, List<AreaInfo>>> responseBean) {
                  super.onError(code, resultMsg, s1, responseBean);
                  // On error the list stays empty and the adapter is never attached, so the picker
                  // shows no rows.
                  Log.d("ddd", resultMsg);
               }
            });
   }

   public void setOnSelectAreaListener(OnSelectAreaListener onSelectAreaListener) {
      this.onSelectAreaListener = onSelectAreaListener;
   }

   @Override
   public void show() {
      dialog.show();
   }

   @Override
   public void dismiss() {
      dialog.dismiss();
   }
}
