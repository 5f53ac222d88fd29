/*
 * Shows the comments of one post as a paged, cached list on top of BaseListFragment.
 * loadFromNetwork asks SocialAPI for the current page, and parseEntityFromBytes turns the reply
 * into a CommentList. A long press opens a one-item dialog whose listener receives this fragment
 * and the comment. copyComment passes the comment's text, converted from HTML to plain text, to
 * ApiParamHelper.copyText. deleteComment changes only the adapter's in-memory data.
 */
package com.brinemex.peduser.activity.comment.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.comment.adapter.CommentAdapter;
import com.brinemex.peduser.base.BaseListFragment;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Comment;
import com.brinemex.peduser.model.CommentList;
import com.brinemex.peduser.model.ListEntity;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.SocialAPI;

import java.io.Serializable;

import unnamed.ApiParamHelper;
import unnamed.BaseDialog;
import unnamed.CommentCopyItemListener;
import unnamed.DialogFactory;
import unnamed.HtmlTextUtils;

/**
 * The comments of one post (arg postId), page by page; a long press offers to copy a comment.
 */
public class CommentFrament extends BaseListFragment implements AdapterView.OnItemLongClickListener {

	private long postId;

	public static void copyComment(CommentFrament f, Comment comment) {
		ApiParamHelper.copyText(HtmlTextUtils.htmlToText(comment.getContent()));
	}

	/**
	 * The server has no endpoint to delete a comment: the comment only leaves this list.
	 */
	public static void deleteComment(CommentFrament f, Comment comment) {
		// notifyDataSetChanged must follow the removal, or the list keeps drawing the old rows.
		f.adapter.getData().remove(comment);
		f.adapter.notifyDataSetChanged();
	}

	@Override
	public void initViews(View view) {
		// postId is set before super.initViews runs, so anything the base setup calls, such as the
		// cache key or the first load, already sees it.
		postId = getArguments().getLong("postId");
		super.initViews(view);
		listView.getRefreshableView().setOnItemLongClickListener(this);
	}

	@Override
	protected ListBaseAdapter createAdapter() {
		return new CommentAdapter(null);
	}

	@Override
	protected String getCacheKeyPrefix() {
		// Each post gets its own key; for example, post 42 is cached under comment_list_42, so two
		// posts never share an entry.
		return "comment_list_" + postId;
	}

	@Override
	protected void loadFromNetwork() {
		SocialAPI.loadPostsComments(postId, page, responseHandler);
	}

	@Override
	public ListEntity parseEntity(Serializable serializable) {
		return (CommentList) serializable;
	}

	@Override
	public ListEntity parseEntityFromBytes(byte[] bytes) {
		ApiResponse rs = ApiResponse.paseFromByteArray(bytes);
		// A null response, a status other than OK or a missing info object gives an empty
		// CommentList instead of null.
		if (rs != null && "OK".equals(rs.getStatus()) && rs.getInfo() != null) {
			return CommentList.parse((JSONObject) rs.getInfo().get("page"));
		}
		return new CommentList();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The row index is shifted down by one before the lookup, so row 1 maps to item 0. When no
		// comment comes back, the press is left unhandled.
		Comment comment = (Comment) adapter.getItem(position - 1);
		if (comment == null) {
			return false;
		}
		BaseDialog dialog = DialogFactory.createBaseDialog(getActivity());
		dialog.setTitle(R.string.comment_operation);
		dialog.setItems(new CharSequence[] { getString(R.string.comment_copy) },
				new CommentCopyItemListener(this, dialog, comment));
		dialog.show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

	@Override
	public void onClick(View v) {
	}
}
