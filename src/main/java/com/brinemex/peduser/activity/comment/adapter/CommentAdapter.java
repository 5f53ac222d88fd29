/*
 * Binds Comment items to list rows: author, HTML content with clickable links, a friendly date, a
 * client-source label and a 200 by 200 thumbnail avatar. Each row also has two nested blocks, one
 * for quoted comments and one for replies. A row reuses the CommentViewHolder stored in its view
 * tag. Both nested blocks are cleared and rebuilt on every bind, so a recycled row keeps no
 * children from an earlier comment. Avatar and reply clicks go to listeners built with this
 * adapter.
 */
package com.brinemex.peduser.activity.comment.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Comment;
import com.brinemex.peduser.model.Comment.Refer;
import com.brinemex.peduser.model.Comment.Reply;
import com.brinemex.peduser.view.text.MyURLSpan;
import com.brinemex.peduser.view.text.TweetTextView;

import java.util.Iterator;
import java.util.List;

import unnamed.ImageUrlUtils;
import unnamed.DateFormatUtils;
import unnamed.SpanTouchMovementMethod;
import unnamed.CommentAdapterClickListener;
import unnamed.CommentClickListener;
import unnamed.CommentSelectionListener;
import unnamed.CommentViewHolder;

/**
 * 评论数据Adapter
 */
public class CommentAdapter extends ListBaseAdapter {
	
	/**
	 * Stays false with the one-argument constructor, which keeps the like icon hidden.
	 */
	private boolean showSplit;
	public CommentSelectionListener mListener;

	public CommentAdapter(CommentSelectionListener listener) {
		mListener = listener;
	}
	
	public CommentAdapter(CommentSelectionListener listener,boolean showSplit) {
		this.showSplit = showSplit;
		mListener = listener;
	}
	
	/**
	 * Linear search over the current data; returns null when the data is null or no id matches,
	 * and with duplicate ids the first match wins.
	 */
	private Comment getItemById(long commentId) {
		List<Comment> list = getData();
		if(list != null) {
			Iterator<Comment> iter = list.iterator();
			while (iter.hasNext()) {
				Comment comment = iter.next();
				if(comment.getId() == commentId) {
					return comment;
				}
			}
		}
		return null;
	}

	/**
	 * 初始化View
	 */
	@SuppressLint({ "InflateParams", "CutPasteId" })
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		// A view without a tag is treated like no view at all and is inflated again, so the cast
		// below only sees holders set here.
		if (convertView == null || convertView.getTag() == null) {
			// Inflates with a null root, the case the InflateParams suppression covers.
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_comment, null);
			holder = new CommentViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		// Position indexes the backing list directly, so it must be within the list size.
		final Comment comment = (Comment) _data.get(position);
		holder.titleView.setText(comment.getAuthor());

		// The span movement method makes links in the text clickable. Because the view is not
		// focusable and not long-clickable, it does not take focus or long presses from the list
		// row.
		holder.contentView.setMovementMethod(SpanTouchMovementMethod.getInstance());
        holder.contentView.setFocusable(false);
        holder.contentView.setDispatchToParent(true);
        holder.contentView.setLongClickable(false);
        Spanned content =  Html.fromHtml(comment.getContent());
 		holder.contentView.setText(content);
 		
  		MyURLSpan.parseLinkText(holder.contentView, content, 0);
		holder.dateView.setText(DateFormatUtils.formatFriendlyDate(comment.getPubDate()));

		holder.countView.setVisibility(View.VISIBLE);
		// Client codes 2 to 6 each have a label; any other code, such as 0 or 1, clears the text
		// and removes the label from layout. Example: 3 shows from_android.
		switch (comment.getAppClient()) {
		case 2:
			holder.countView.setText(R.string.from_mobile);
			break;
		case 3:
			holder.countView.setText(R.string.from_android);
			break;
		case 4:
			holder.countView.setText(R.string.from_iphone);
			break;
		case 5:
			holder.countView.setText(R.string.from_windows_phone);
			break;
		case 6:
			holder.countView.setText(R.string.from_wechat);
			break;
		default:
			holder.countView.setText("");
			holder.countView.setVisibility(View.GONE);
			break;
		}
		
		//quoted comments, each with its own title
		List<Refer> refers = comment.getRefers();
		// Cleared before rebuilding because a recycled row still holds the previous comment's
		// quotes.
		holder.likeLayout.removeAllViews();
		if(refers != null && refers.size()>0) {
			holder.likeLayout.setVisibility(View.VISIBLE);
			// For each quote a title view and then a body cell are appended, so the block
			// alternates title, body, title, body.
			for (Refer likeComment : refers) {
				View cellLike = getLayoutInflater(parent.getContext()).inflate(
						R.layout.list_cell_sub_comment, null);
				View cellRepeatTitle = getLayoutInflater(parent.getContext()).inflate(
						R.layout.list_cell_sub_title, null);
				// Only the title TextView taken from the inflated title layout is added here, not
				// the whole title cell.
				TextView countView = (TextView) cellRepeatTitle.findViewById(R.id.user_post_reply_count);
				countView.setText(likeComment.refertitle);
				holder.likeLayout.addView(countView);
				TweetTextView contentLikeView = (TweetTextView) cellLike.findViewById(R.id.sub_content);
				contentLikeView.setMovementMethod(SpanTouchMovementMethod.getInstance());
				contentLikeView.setFocusable(false);
				contentLikeView.setDispatchToParent(true);
				contentLikeView.setLongClickable(false);
				Spanned spanned =  Html.fromHtml(likeComment.referbody);
				contentLikeView.setText(spanned);
				MyURLSpan.parseLinkText(contentLikeView, spanned, 0);
				holder.likeLayout.addView(cellLike);
			}
		} else {
			holder.likeLayout.setVisibility(View.GONE);
		}
		
		//comment reply of comment
		List<Reply> replies = comment.getReplies();
		// Cleared for the same reason as the quote block. Example: 3 replies give one header
		// formatted with 3, then three cells, each starting with the author and a colon.
		holder.replyLayout.removeAllViews();
		if(replies != null && replies.size()>0) {
			holder.replyLayout.setVisibility(View.VISIBLE);
			View cellTitle = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_cell_sub_title, null);
			TextView countView = (TextView) cellTitle.findViewById(R.id.user_post_reply_count);
			countView.setText(parent.getContext().getResources().getString(R.string.user_post_reply_count,replies.size()));
			holder.replyLayout.addView(cellTitle);
			for (Reply reply : replies) {
				View cellSub = getLayoutInflater(parent.getContext()).inflate(
						R.layout.list_cell_sub_comment, null);
				TextView authorView = (TextView) cellSub.findViewById(R.id.sub_author);
				authorView.setText(reply.rauthor + ":");
				TweetTextView contentView = (TweetTextView) cellSub.findViewById(R.id.sub_content);
				contentView.setMovementMethod(SpanTouchMovementMethod.getInstance());
				contentView.setFocusable(false);
				contentView.setDispatchToParent(true);
				contentView.setLongClickable(false);
		        Spanned spanned =  Html.fromHtml(reply.rcontent);
				contentView.setText(spanned);
				MyURLSpan.parseLinkText(contentView, spanned, 0);
				holder.replyLayout.addView(cellSub);
			}
		} else {
			holder.replyLayout.setVisibility(View.GONE);
		}
		
		// Builds a 200 by 200 thumbnail URL from the comment's face value and loads it into the
		// avatar asynchronously.
		String url = ImageUrlUtils.buildThumbnailUrl(comment.getFace(), 200, 200);
		ImageLoader.getInstance().displayImage(url, holder.avatarView);
		holder.avatarView.setOnClickListener(new CommentAdapterClickListener(this));
		 
		// Hidden on every bind, but its listener is still rebound to this row's comment so a
		// recycled row never points at an old comment.
		holder.replyIcon.setVisibility(View.GONE);
		holder.replyIcon.setOnClickListener(new CommentClickListener(this,comment));
		
		// The like icon is visible only when showSplit was passed as true.
		holder.likeIcon.setVisibility(showSplit?View.VISIBLE:View.GONE);
		return convertView;
	}
}
