package com.gardelix.forum.base.retrofit.rx;

import com.gardelix.forum.base.retrofit.BaseEntity;

import m.a.j_2;
import m.a.p_2;
import m.a.u0.o_2;

public class ResponseTransformer {
	
	public static <T>p_2<BaseEntity<T>, T> handleResult(){
		return upstream -> upstream.j2(new ResponseFunction<>());
	}
	
	public static class ResponseFunction<T> implements o_2<BaseEntity<T>, j_2<T>>{
		private ResponseFunction() {}

		@Override
		public j_2<T> apply(BaseEntity<T> baseEntity) throws Exception {
			int ret = baseEntity.getRet();
			baseEntity.getText();
			if (ret == 0) {
				// ret 0 means success. Null data is replaced with a plain Object because RxJava
				// streams do not accept null items.
				return j_2.n3(baseEntity.getData()==null?(T) new Object():baseEntity.getData());
			} else {
				// A non-zero ret becomes an error that carries the whole entity, so subscribers
				// can read the server's details.
				return j_2.d2(new RetException(baseEntity));
			}
		}
	}
}
