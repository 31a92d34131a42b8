/*
 * Builds an update prompt from a version-info bean. The constructor inflates the layout, binds the
 * buttons and text, and wraps the view in a CustomDialogFragment with no button view and an empty
 * title, so the title area is hidden. show() adds it through the context's support fragment
 * manager. The update button starts the download for the bean and then dismisses; cancel only
 * dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talletor.fzjy.app.comunication.bean.UpdateVersionBean;
import com.talletor.util.UpdateUtils;

import app.res.LayoutRes;
import app.res.ResourceIds;

public class NewVersionDialog {
	private Context context;
	private Button updateButton;
	private Button cancelButton;
	private TextView contentText;
	private CustomDialogFragment dialog;
	private UpdateVersionBean versionInfo;
	private UpdateClickListener clickListener = new UpdateClickListener();
	public NewVersionDialog(Context context,UpdateVersionBean versionInfo){
		this.context = context;
		this.versionInfo=versionInfo;
		dialog =new CustomDialogFragment(createDialogView(),null,"");
	}
	private View createDialogView() {
		View view= LayoutInflater.from(context).inflate(LayoutRes.dialog_new_version, null);
		bindViews(view);
		return view;
	}
	private void bindViews(View view){
		updateButton = (Button) view.findViewById(ResourceIds.btn_update);
		cancelButton = (Button) view.findViewById(ResourceIds.btn_cancle);
		contentText = (TextView) view.findViewById(ResourceIds.updata_cont);
		fillContent();
		updateButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
	private void fillContent(){
		if(versionInfo!=null){
			if(versionInfo.getContent()!=null&&!versionInfo.getContent().equals("")) {
				// Entries are separated by ';' and each goes on its own line; for example "Fix
				// A;Add B" is shown as "Fix A\nAdd B\n".
				String[] split = versionInfo.getContent().split(";");
				StringBuffer sb = new StringBuffer();
				for(int i = 0 ;i<split.length;i++){
					sb.append(split[i]);
					sb.append("\n");
				}
				if(sb.length()>0) contentText.setText(sb.toString());
			}
		}
	}
	public void show(){
		if(dialog!=null){
			try{
				// The context must be a FragmentActivity. A failed cast or a failed show throws,
				// and the exception is swallowed, so the prompt simply does not appear.
				dialog.show(((FragmentActivity) context).getSupportFragmentManager(),"new version");
			}catch (Exception e){

			}
		}
	}
	private class UpdateClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id=v.getId();
			if(id==ResourceIds.btn_update){
				if(versionInfo!=null) UpdateUtils.downloadUpdate(context,versionInfo);
				dialog.dismiss();
			}else if(id==ResourceIds.btn_cancle){
				dialog.dismiss();
			}
		}
	}

}
