package lib.app.core.event.pay;

/**
 * Posted with the result of a payment (9000 is paid) for an order.
 */
public class PayResultEvent {
    private final int resultCode;
    private final int orderId;

    /**
     * Compare resultCode with 9000 before treating orderId as paid.
     */
    public PayResultEvent(int resultCode, int orderId) {
        this.resultCode = resultCode;
        this.orderId = orderId;
    }

    public int getResultCode() { return resultCode; }

    public int getOrderId() { return orderId; }
}
