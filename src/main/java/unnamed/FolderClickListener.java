/*
 * Opens the photo list of one folder. It puts that folder's images into ShowAllPhoto's static data
 * list, starts ShowAllPhoto with the folder name, shows this row's image view, and then tells the
 * adapter's folder-click callback when one is set.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brinemex.peduser.photo.ImageItem;
import com.brinemex.peduser.photo.activity.ShowAllPhoto;
import com.brinemex.peduser.photo.adapter.FolderAdapter;

import java.util.ArrayList;

/**
     * 监听文件夹指定选项点击事件
     */
    public class FolderClickListener implements View.OnClickListener {
        final FolderAdapter adapter;

        private int position;
        private Intent intent;
        private ImageView imageView;

        public FolderClickListener(FolderAdapter context, int position, Intent intent, ImageView imageView) {
            adapter = context;
            this.position = position;
            this.intent = intent;
            this.imageView = imageView;

        }

        @Override //OnClickListener
        public void onClick(View v) {
            //将当前文件夹的图片列表传递给ShowAllPhoto
            ShowAllPhoto.dataList = (ArrayList<ImageItem>) adapter.contentList.get(position).images;
            Intent intent = new Intent();
            intent.putExtra("folderName", adapter.contentList.get(position).name);
            intent.setClass(adapter.mContext, ShowAllPhoto.class);
            adapter.mContext.startActivity(intent);
            imageView.setVisibility(View.VISIBLE);

            //通知文件夹被选中了
            if (adapter.mFolderClick != null) {
                adapter.mFolderClick.onFolderClicked();
            }
        }
    }
