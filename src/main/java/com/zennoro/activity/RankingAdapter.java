/*
 * Binds a list of Ranking entries to ranking rows and stores a RankingViewHolder in each row's tag
 * so a recycled row skips the view lookups. Each bound row shows the rank, a display name and a
 * formatted score. It then starts an AvatarLoadTask whose AvatarCallback draws into the holder
 * only if the avatar view's tag still equals the ranking id. The list is held by reference, so the
 * owner changes it in place and then calls notifyDataSetChanged.
 */
package com.zennoro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.bean.Ranking;
import com.zennoro.widget.CircularImage;

import java.text.DecimalFormat;
import java.util.List;

public class RankingAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * This is the same list instance that RankingView fills; the constructor stores the reference
	 * without copying it.
	 */
	private List<Ranking> rankings;
	
	public RankingAdapter(Context context, List<Ranking> rankings){
		
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.rankings = rankings;
	}
	
	//分数格式化：不足100分时保留一位小数，100分时只显示整数
	private String formatScore(double currentScore){
		//距离100分差多少分
		double differScore = 100.00f - currentScore;
		//不足100分时保留一位小数，否则只保留整数
		DecimalFormat decimalFormat;
		// A small tolerance is used instead of an exact compare on the double. For example, 87.6
		// leaves 12.4 and prints "87.6", while 100.0 leaves 0 and prints "100". Scores above 100
		// also print without a decimal.
		if(differScore > 0.000001){
			decimalFormat = new DecimalFormat( "#0.0" );
		}
		else{
			decimalFormat = new DecimalFormat( "#0" );
		}
		
		//得到处理后的最终要显示的分数
		String finalScore = decimalFormat.format( currentScore );
		
		return finalScore;
	}
	
	
	@Override
	public int getCount() {
		return rankings.size();
	}

	@Override
	public Object getItem(int position) {
		return rankings.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id; these ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RankingViewHolder holder;
		
		// A row with no holder tag, or one tagged with Integer 0, is inflated anew. Any other tag
		// is taken to be a RankingViewHolder.
		if(convertView == null || convertView.getTag() == null || convertView.getTag().equals(0)){
			
			convertView = inflater.inflate(R.layout.ranking_list_adapter, null);
			holder = new RankingViewHolder(this);
			
			holder.rankView = (TextView) convertView.findViewById(R.id.tv_ranking_num);
			holder.avatarView = (CircularImage) convertView.findViewById(R.id.iv_ranking_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_ranking_name);
			holder.scoreView = (TextView) convertView.findViewById(R.id.tv_ranking_score);
			convertView.setTag(holder);
		}
		else{
			
			holder = (RankingViewHolder) convertView.getTag();
		}
		
		Ranking ranking = rankings.get(position);
		if(ranking != null){
			
			// The session user id is parsed to an int to compare with each ranking's id. The
			// user's own row shows "我" whether or not a nickname is set.
			int myId = Integer.parseInt(SessionManager.getInstance().getUserId());
			
			holder.rankView.setText(Integer.toString(rankings.get(position).getRank()));
			if(ranking.getNickName() == null || ranking.getNickName().length() == 0){
				String account = ranking.getAccount();
				// Without a nickname, the name is the account text before the first "@", so
				// "ab@cd" gives "ab". The account must contain "@" for indexOf to give a valid
				// end.
				String userName = account.substring(0, account.indexOf("@"));   //@号前面的用户名
				if(ranking.getId() == myId){
					holder.nameView.setText("我");
				}
				else{
					holder.nameView.setText(userName);
				}
			}
			else{
				if(ranking.getId() == myId){
					holder.nameView.setText("我");
				}
				else{
					holder.nameView.setText(ranking.getNickName());
				}
			}
			
			holder.scoreView.setText(formatScore(ranking.getDrivescore()));
			// The tag is set before the load starts, so AvatarCallback can tell whether this view
			// was rebound to another row before the bitmap arrived.
			holder.avatarView.setTag(ranking.getId());
			
			String imageurl = ranking.getAvatarUrl();
			if(imageurl != null && !imageurl.isEmpty()){
				new AvatarLoadTask(ranking.getId(), new AvatarCallback(this,holder)).execute(imageurl);
			}else{
				// Clears any avatar left on a recycled view by the row it showed before.
				holder.avatarView.setImageDrawable(null);
			}
		}
		
		return convertView;
		
	}

}
