package app.basket.action;

import android.content.Context;

import app.alarm.RecommendAlarm;
import app.analytics.AnalyticsLogger;
import app.model.BasketCopiedEvent;
import app.shared.SharedHolder;
import app.shopping.model.ShoppingBasket;
import app.shopping.model.ShoppingItem;
import app.shopping.service.BasketStore;
import app.shopping.service.ItemStore;

import com.kittoboy.shoppingmemo.R;

import io.realm.RealmQuery;
import io.realm.Realm;

import java.util.Calendar;

/**
 * 장바구니(바스켓) 관련 액션을 처리하는 정적 유틸 클래스.
 * 
 * 이 클래스는 쇼핑 목록(장바구니)에 대해 수행되는 다양한 작업들을 담당합니다.
 * - 장바구니 추가/수정/삭제
 * - 장바구니 완료/완료 취소
 * - 복사
 * - 리마인더 설정 및 취소
 * - 나머지 아이템 처리
 * 
 * 각 액션은 분석 로그를 기록하며, 필요한 경우 알람 상태도 함께 관리합니다.
 */
public class ListActions {

    /**
     * 새 쇼핑 목록(장바구니)을 저장합니다.
     *
     * <p>사용자가 입력한 이름을 기반으로 장바구니를 생성하며, 분석 로그도 함께 기록합니다.</p>
     *
     * @param context Android Context
     * @param realm Realm 인스턴스
     * @param name 사용자가 입력한 쇼핑 목록 이름
     */
    public static void addBasket(Context context, Realm realm, String name) {
        // 분석 로그 기록
        AnalyticsLogger.addToCart(context, name);

        // 장바구니 생성 및 저장
        BasketStore.createBasket(realm, name);
    }

    /**
     * 기존 쇼핑 목록의 이름을 수정합니다.
     *
     * <p>장바구니 이름을 갱신하고, 설정된 알람이 아직 지나지 않았으면 알람도 재설정합니다.</p>
     *
     * @param context Android Context
     * @param realm Realm 인스턴스
     * @param id 수정할 장바구니 ID
     * @param name 새 이름
     */
    public static void renameBasket(Context context, Realm realm, long id, String name) {
        // 분석 로그 기록
        AnalyticsLogger.cartEdit(context);

        // 장바구니 이름 갱신
        BasketStore.renameBasket(realm, id, name);
        // The rename is applied before the lookup, so the alarm check below sees the updated
        // basket; a missing id ends here with no alarm change.
        ShoppingBasket basket = BasketStore.findBasketById(realm, id);
        if (basket == null) return;

        // 알람 재설정
        if (basket.hasAlarm()) {
            Calendar now = Calendar.getInstance();
            Calendar alarm = Calendar.getInstance();
            alarm.setTimeInMillis(basket.getAlarmTime());
            // compareTo <= 0 means the alarm time is now or later; an alarm already in the past is
            // left alone rather than rescheduled.
            if (now.compareTo(alarm) <= 0)
                RecommendAlarm.reschedule(context, realm, id, basket.getAlarmTime());
        }
    }

    /**
     * 쇼핑 목록의 미구매 아이템을 삭제하고, 장바구니를 완료 상태로 변경합니다.
     *
     * <p>분석 로그 기록 및 관련 알람 제거도 처리합니다.</p>
     *
     * @param context Android Context
     * @param realm Realm 인스턴스
     * @param id 대상 장바구니 ID
     */
    public static void deleteRemainder(Context context, Realm realm, long id) {
        AnalyticsLogger.cartCompleteProcess(context);
        // The alarm is dismissed before the items and basket change, so no reminder remains for a
        // list that is being completed.
        RecommendAlarm.dismiss(context, realm, id);
        ItemStore.deleteUncompletedItems(realm, id);
        BasketStore.completeBasket(realm, id);
    }

    /**
     * 기존 장바구니의 미구매 항목들을 새 장바구니로 복사합니다.
     * 복사가 끝나면 기존 목록의 미구매 항목은 삭제되고, 기존 목록은 완료 처리됩니다.
     *
     * @param context Android Context
     * @param realm Realm 인스턴스
     * @param id 기준 장바구니 ID
     */
    public static void moveRemainder(Context context, Realm realm, long id) {
        AnalyticsLogger.cartCompleteProcess(context);
        RecommendAlarm.dismiss(context, realm, id);

        ShoppingBasket basket = BasketStore.findBasketById(realm, id);
        // Logging and alarm dismissal have already run even when the basket is not found.
        if (basket == null) return;

        // The new name is built from the old name plus the localized remainder label and a " - "
        // separator.
        String newName = basket.getName() + " - " + context.getString(R.string.remainder);
        BasketStore.createBasket(realm, newName);

        // 방금 추가된 장바구니인지 이름으로 확인
        ShoppingBasket newBasket = BasketStore.findLatestBasket(realm);
        // The newest basket is only taken as the one just added if its name matches; otherwise
        // nothing is copied and the old basket stays incomplete.
        if (newBasket != null && newBasket.getName().equals(newName)) {
            long newId = newBasket.getId();

            RealmQuery<ShoppingItem> query = basket.getItems().where();
            // Only items whose completed field is false are selected, so bought items stay behind.
            query.equalTo("completed", false);
            for (ShoppingItem item : query.findAll())
                ItemStore.copyItemToBasket(realm, item, newId);

            // 기존 장바구니 완료 처리
            ItemStore.deleteUncompletedItems(realm, id);
            BasketStore.completeBasket(realm, id);
        }
    }

    /**
     * 쇼핑 목록을 삭제합니다.
     * 
     * 해당 ID의 장바구니를 삭제하고, 알람도 함께 해제합니다.
     * 
     * @param context 안드로이드 컨텍스트
     * @param realm Realm 인스턴스
     * @param id 삭제할 장바구니 ID
     */
    public static void deleteBasket(Context context, Realm realm, long id) {
        // 이벤트 로그
        AnalyticsLogger.cartDelete(context);

        // 리마인더 알람 해제
        RecommendAlarm.dismiss(context, realm, id);

        // 장바구니 삭제
        BasketStore.deleteBasket(realm, id);
    }

    /**
     * 기존 쇼핑 목록을 미완성 상태로 되돌립니다.
     * 
     * @param context 안드로이드 컨텍스트
     * @param realm Realm 인스턴스
     * @param id 거꾸로 돌릴 장바구니 ID
     */
    public static void uncompleteBasket(Context context, Realm realm, long id) {
        AnalyticsLogger.cancelCartCheckout(context);
        // The alarm is not restored here; one dismissed at completion stays dismissed.
        BasketStore.uncompleteBasket(realm, id);
    }

    /**
     * 기존 쇼핑 목록을 복사한 후, 새로운 장바구니로 생성합니다.
     * 
     * 기존 장바구니의 아이템들을 새 장바구니로 복사합니다.
     * 
     * @param context 안드로이드 컨텍스트
     * @param realm Realm 인스턴스
     * @param id 복사할 장바구니 ID
     * @param name 새 장바구니 이름
     */
    public static void copyBasket(Context context, Realm realm, long id, String name) {
        AnalyticsLogger.cartCopy(context);

        ShoppingBasket basket = BasketStore.findBasketById(realm, id);
        if (basket == null) return;

        BasketStore.createBasket(realm, name);
        // 방금 추가된 장바구니인지 이름으로 확인
        ShoppingBasket newbasket = BasketStore.findLatestBasket(realm);
        // The same name check as in moveRemainder; if another basket was added last with a
        // different name, no items are copied and no event is posted.
        if (newbasket != null && newbasket.getName().equals(name)) {
            long newId = newbasket.getId();

            // Unlike moveRemainder, every item is copied, completed or not, and the source
            // basket is left unchanged.
            for (ShoppingItem item : basket.getItems()) {
                ItemStore.copyItemToBasket(realm, item, newId);
            }
            // The event is posted only after a successful copy.
            SharedHolder.getSharedInstance().post(new BasketCopiedEvent());
        }
    }

    /**
     * 현재 쇼핑 목록을 완료 상태로 처리합니다.
     * 
     * @param context 안드로이드 컨텍스트
     * @param realm Realm 인스턴스
     * @param id 완료 처리할 장바구니 ID
     */
    public static void completeBasket(Context context, Realm realm, long id) {
        AnalyticsLogger.cartCompleteProcess(context);
        RecommendAlarm.dismiss(context, realm, id);
        // Items are kept here; only moveRemainder and deleteRemainder remove the unbought ones.
        BasketStore.completeBasket(realm, id);
    }

    /**
     * 알람을 설정하여 특정 시간에 알림을 전송합니다.
     * 
     * @param context 안드로이드 컨텍스트
     * @param realm Realm 인스턴스
     * @param id 리마인더 대상 장바구니 ID
     * @param alarmTime 알람 시간 (밀리초)
     */
    public static void scheduleReminder(Context context, Realm realm, long id, long alarmTime) {

        AnalyticsLogger.alarmSettings(context);

        RecommendAlarm.reschedule(context, realm, id, alarmTime);
    }

    /**
     * 현재 설정한 알람을 해제합니다.
     * 
     * @param context 안드로이드 컨텍스트
     * @param realm Realm 인스턴스
     * @param id 장바구니 ID
     */
    public static void cancelReminder(Context context, Realm realm, long id) {

        AnalyticsLogger.alarmCancel(context);

        RecommendAlarm.dismiss(context, realm, id);
    }
}
