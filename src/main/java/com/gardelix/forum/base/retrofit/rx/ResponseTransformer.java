/*
 * Unwraps the BaseEntity envelope of a Flowable. When ret is 0 it emits the data. Any other ret
 * raises RetException carrying the entity, which RxSubscriber.onError routes to onOtherRet.
 */
package com.gardelix.forum.base.retrofit.rx;

import com.gardelix.forum.base.retrofit.BaseEntity;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Function;

public class ResponseTransformer {
	
	public static <T>FlowableTransformer<BaseEntity<T>, T> handleResult(){
		return upstream -> upstream.flatMap(new ResponseFunction<>());
	}
	
	public static class ResponseFunction<T> implements Function<BaseEntity<T>, Flowable<T>>{
		private ResponseFunction() {}

		@Override
		public Flowable<T> apply(BaseEntity<T> baseEntity) throws Exception {
			int ret = baseEntity.getRet();
			baseEntity.getText();
			if (ret == 0) {
				return Flowable.just(baseEntity.getData()==null?(T) new Object():baseEntity.getData());
			} else {
				return Flowable.error(new RetException(baseEntity));
			}
		}
	}
}
