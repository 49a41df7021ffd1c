package g.q.a.p;

/** Posted when the picked media changed elsewhere (a preview screen): the album picker resyncs its selection. */
public class SelectionEvent {
}
