/*
 * Static entry points that turn account, query and payment calls into request objects and add them
 * to the shared RequestQueue. Most methods first read the current account from AccountManager.
 * Only when it is present and unexpired do they build a request through that type's factory,
 * attach header, extra or signature where taken, and queue it with the callback. Otherwise they
 * queue nothing and return false. Tokens come from a separate AccountManager.getAccessToken()
 * call, not from the checked account. The four payment methods share orderRequest and launch,
 * which put the token into the request as a parameter.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RequestLauncher {

    /**
     * Both version constants hold the same value.
     */
    public static final int SDK_VERSION = 360101;

    public static final int PROTOCOL_VERSION = 360101;

    /**
     * The private constructor keeps the class static-only.
     */
    private RequestLauncher() {
        // no impl
    }

    /**
     * Returns null both when no account is set and when it has expired, so the return value cannot
     * tell those two cases apart.
     */
    public static AccountInfo getAccount(Context context) {
        Account account = AccountManager.getInstance()
                .getCurrentAccount();
        if (account != null && !account.isExpired()) {
            return AccountInfo.create(account);
        }

        return null;
    }

    /**
     * Unlike the query and send methods, the fetch methods queue without any account check and
     * report nothing back to the caller. Only the application context is passed on, so a caller's
     * Activity is not kept by the request. id is forwarded unchanged.
     */
    public static void fetchStringById(Context context,int id ,IResponse<String> callback) {
        // This create overload takes id ahead of the wrapped callback. fetchString uses the
        // overload without it.
        new AccountRequest().create(context.getApplicationContext(),id, Callbacks.wrap(callback));
    }
    
    public static void fetchString(Context context, IResponse<String> callback) {
        new AccountRequest().create(context.getApplicationContext(), Callbacks.wrap(callback));
    }

    /**
     * createList hands a list of AccountRecord to the callback, unlike the String result of the
     * two create calls.
     */
    public static void fetchList(Context context, IResponse<List<AccountRecord>> callback) {
        new AccountRequest().createList(context.getApplicationContext(), Callbacks.wrap(callback));
    }

    /**
     * True only means the request was queued; the check's outcome arrives later through callback.
     * On false, callback is never called.
     */
    public static boolean queryCheck(Context context, IResponse<CheckResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            // The token is fetched by a second AccountManager call, after the account check,
            // rather than read from the account object.
            CheckRequest request = CheckRequest.create(context, AccountManager
                    .getInstance().getAccessToken());
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Same guard and queuing as queryCheck, with an InfoRequest and an InfoResult for the
     * callback.
     */
    public static boolean queryInfo(Context context, IResponse<InfoResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            InfoRequest request = InfoRequest.create(context, AccountManager
                    .getInstance().getAccessToken());
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * The StateRequest is queued with an IResponse<Object> adapter, and the adapter casts the data
     * to StateResult when the result arrives.
     */
    public static boolean queryState(Context context,
                                     final IResponse<StateResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            StateRequest request = StateRequest.create(context,
                    AccountManager.getInstance().getAccessToken());
            RequestQueue.getInstance().add(request, new IResponse<Object>() {

                @Override
                public void onResult(int resultCode, String resultDesc,
                                     Object data) {
                    // Callbacks.wrap is applied at delivery time, once per result, not when the
                    // request is queued.
                    IResponse<StateResult> response = Callbacks.wrap(callback);
                    // A null data passes the cast unchanged. Data of any other type throws
                    // ClassCastException inside the queue's callback.
                    response.onResult(resultCode, resultDesc, (StateResult)data);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * The three submitString methods differ only in the StringRequest factory used; str reaches it
     * after the access token.
     */
    public static boolean submitString(Context context, String str,
                                       IResponse<Void> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            StringRequest request = StringRequest.create(context, AccountManager
                    .getInstance().getAccessToken(), str);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Uses StringRequest.createAlt. The callback has Void as its data type.
     */
    public static boolean submitStringAlt(Context context, String str,
                                          IResponse<Void> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            StringRequest request = StringRequest.createAlt(context,
                    AccountManager.getInstance().getAccessToken(), str);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Uses StringRequest.createExtended; guard and return value as in submitString.
     */
    public static boolean submitStringExtended(Context context, String str,
                                               IResponse<Void> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            StringRequest request = StringRequest.createExtended(context,
                    AccountManager.getInstance().getAccessToken(), str);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Uses the StateRequest type with the createData factory. As in queryState, an adapter casts
     * the untyped result, here to DataResult, and wraps the callback only on delivery.
     */
    public static boolean queryData(Context context, final IResponse<DataResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();

        if (account != null && !account.isExpired()) {
            StateRequest request = StateRequest.createData(context,
                    AccountManager.getInstance().getAccessToken());
            RequestQueue.getInstance().add(request, new IResponse<Object>() {

                @Override
                public void onResult(int resultCode, String resultDesc,
                                     Object data) {
                    IResponse<DataResult> response = Callbacks.wrap(callback);
                    response.onResult(resultCode, resultDesc, (DataResult)data);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Uses the createList factory of StateRequest; the adapter casts the result to ListResult
     * before the wrapped callback sees it.
     */
    public static boolean queryList(Context context,
                                    final IResponse<ListResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();

        if (account != null && !account.isExpired()) {
            StateRequest request = StateRequest.createList(context,
                    AccountManager.getInstance().getAccessToken());
            RequestQueue.getInstance().add(request, new IResponse<Object>() {

                @Override
                public void onResult(int resultCode, String resultDesc,
                                     Object data) {
                    IResponse<ListResult> response = Callbacks.wrap(callback);
                    response.onResult(resultCode, resultDesc, (ListResult)data);
                }
            });
            return true;
        }
        return false;
    }

    public static boolean sendApply(Context context,
                                    ApiRequest<?> apiRequest, Credentials credentials, Header header,
                                    Extra extra, IResponse<ApplyResult> callback) {

        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            // credentials is dereferenced before the factory runs, so a null credentials throws
            // NullPointerException once an account is present.
            credentials.setNonce(credentials.getNonce());

            ApplyRequest request = ApplyRequest.create(context, apiRequest,
                    credentials);
            // Extra and header are set after the factory and before queuing, so the queued request
            // already carries them.
            request.setExtra(extra);
            request.setHeader(header);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Same as sendApply but built by createAlt, and credentials goes to the factory without the
     * setNonce call.
     */
    public static boolean sendApplyAlt(Context context,
                                       ApiRequest<?> apiRequest, Credentials credentials, Header header,
                                       Extra extra, IResponse<ApplyResult> callback) {

        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            ApplyRequest request = ApplyRequest.createAlt(context, apiRequest,
                    credentials);
            request.setExtra(extra);
            request.setHeader(header);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Same steps as sendApply, including setNonce, but built by createExtended.
     */
    public static boolean sendApplyExtended(Context context,
                                            ApiRequest<?> apiRequest, Credentials credentials, Header header,
                                            Extra extra, IResponse<ApplyResult> callback) {

        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            credentials.setNonce(credentials.getNonce());

            ApplyRequest request = ApplyRequest.createExtended(context, apiRequest,
                    credentials);
            request.setExtra(extra);
            request.setHeader(header);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Same steps as sendApply, including setNonce, but built by createComplete.
     */
    public static boolean sendApplyComplete(Context context,
                                            ApiRequest<?> apiRequest, Credentials credentials, Header header,
                                            Extra extra, IResponse<ApplyResult> callback) {

        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            credentials.setNonce(credentials.getNonce());

            ApplyRequest request = ApplyRequest.createComplete(context, apiRequest,
                    credentials);
            request.setExtra(extra);
            request.setHeader(header);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Takes a Signature, set on the request with extra and header before queuing. Its parameters
     * run signature, header, extra, credentials, unlike sendApply's credentials, header, extra.
     */
    public static boolean sendPay(Context context,
                                  ApiRequest<?> apiReq, Signature signature, Header header,
                                  Extra extra, Credentials credentials,
                                  IResponse<PayResult> callback) {

        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            PayRequest request = PayRequest.create(context, apiReq, credentials);
            request.setExtra(extra);
            request.setHeader(header);
            request.setSignature(signature);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Same shape as sendPay, with BindRequest and a BindResult for the callback.
     */
    public static boolean sendBind(Context context,
                                   ApiRequest<?> apiRequest, Signature signature, Header header,
                                   Extra extra, Credentials credentials,
                                   IResponse<BindResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            BindRequest request = BindRequest.create(context, apiRequest, credentials);
            request.setExtra(extra);
            request.setHeader(header);
            request.setSignature(signature);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Same shape as sendPay, with UnbindRequest and an UnbindResult for the callback.
     */
    public static boolean sendUnbind(Context context,
                                     ApiRequest<?> apiRequest, Signature signature, Header header,
                                     Extra extra, Credentials credentials,
                                     IResponse<UnbindResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            UnbindRequest request = UnbindRequest.create(context, apiRequest, credentials);
            request.setExtra(extra);
            request.setHeader(header);
            request.setSignature(signature);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * nonce goes to setFirstValue and extra2 to setSecondValue, so swapping the arguments at a
     * call site swaps them in the request.
     */
    public static boolean sendItemSubmit(Context context,
                                         ApiRequest<ItemPayload> apiReq, Signature signature,
                                         Header header, Extra extra, Credentials credentials,
                                         String nonce, String extra2,
                                         IResponse<SubmitResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            SubmitRequest request = SubmitRequest
                    .create(context, apiReq, credentials);
            request.setFirstValue(nonce);
            request.setSecondValue(extra2);
            request.setExtra(extra);
            request.setHeader(header);
            request.setSignature(signature);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Same shape as sendPay, with ModifyRequest and a ModifyResult for the callback.
     */
    public static boolean sendModify(Context context,
                                     ApiRequest<?> apiReq, Signature signature,
                                     Header header, Extra extra, Credentials credentials,
                                     IResponse<ModifyResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            ModifyRequest request = ModifyRequest
                    .create(context, apiReq, credentials);
            request.setExtra(extra);
            request.setHeader(header);
            request.setSignature(signature);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Mirrors sendItemSubmit with OrderSubmitRequest and an OrderPayload-typed ApiRequest; both
     * deliver a SubmitResult.
     */
    public static boolean sendOrderSubmit(Context context,
                                          ApiRequest<OrderPayload> apiReq, Signature signature,
                                          Header header, Extra extra, Credentials credentials,
                                          String nonce, String extra2,
                                          IResponse<SubmitResult> callback) {

        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            OrderSubmitRequest request = OrderSubmitRequest
                    .create(context, apiReq, credentials);
            request.setFirstValue(nonce);
            request.setSecondValue(extra2);
            request.setExtra(extra);
            request.setHeader(header);
            request.setSignature(signature);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Same shape as sendPay, with RefreshRequest and a RefreshResult for the callback.
     */
    public static boolean sendRefresh(Context context,
                                      ApiRequest<?> apiRequest, Signature signature, Header header,
                                      Extra extra, Credentials credentials,
                                      IResponse<RefreshResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            RefreshRequest request = RefreshRequest.create(context, apiRequest, credentials);
            request.setExtra(extra);
            request.setHeader(header);
            request.setSignature(signature);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Same shape as sendPay, with LogRequest and a LogResult for the callback.
     */
    public static boolean sendLog(Context context,
                                  ApiRequest<?> apiReq, Signature signature, Header header,
                                  Extra extra, Credentials credentials,
                                  IResponse<LogResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            LogRequest request = LogRequest.create(context, apiReq, credentials);
            request.setExtra(extra);
            request.setHeader(header);
            request.setSignature(signature);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    // the callback is passed on unwrapped
    public static boolean queryField(Context context, String username,
                                     String fieldName, int eventCode, int queryType,
                                     IResponse<QueryResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            // eventCode and queryType reach the factory as decimal strings, so 7 becomes "7" and
            // -1 becomes "-1".
            QueryRequest request = QueryRequest.create(context,
                    AccountManager.getInstance().getAccessToken(), username,
                    fieldName, eventCode + "", queryType + "");
            RequestQueue.getInstance().add(request, callback);
            return true;
        }
        return false;
    }

    /**
     * As in queryField, the callback goes to the queue as given, not through Callbacks.wrap.
     * category and depth are passed to the factory as ints.
     */
    public static boolean queryInt(Context context, String fileName,
                                   String defValue, int category, final int depth,
                                   IResponse<IntQueryResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            IntQueryRequest request = IntQueryRequest.create(context, AccountManager
                    .getInstance().getAccessToken(), fileName, defValue, category,
                    depth);
            RequestQueue.getInstance().add(request, callback);
            return true;
        }
        return false;
    }

    /**
     * The caller's token is a separate argument from the current access token and follows it in
     * the factory call.
     */
    public static boolean queryServerByToken(Context context, String token,
                                             IResponse<ServerResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            ServerRequest request = ServerRequest.create(context, AccountManager
                    .getInstance().getAccessToken(), token);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Same as queryServerByToken, but the name goes through createByName.
     */
    public static boolean queryServerByName(Context context, String name,
                                            IResponse<ServerResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            // Aside from the factory, guard, queuing and return value match queryServerByToken.
            ServerRequest request = ServerRequest.createByName(context, AccountManager
                    .getInstance().getAccessToken(), name);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Only the access token goes into the ListRequest; no credentials, header, extra or signature
     * are attached. The callback receives a list of ItemKey.
     */
    public static boolean fetchItemKeys(Context context, ApiRequest<?> apiReq,
                                        IResponse<List<ItemKey>> callback) {

        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            ListRequest request = ListRequest.create(context, apiReq, AccountManager
                    .getInstance().getAccessToken());
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Builds an ItemRequest from the key, apiReq and credentials, then attaches extra, header and
     * signature before queuing; the callback gets an Item.
     */
    public static boolean sendItemRequest(Context context, ApiRequest<?> apiReq,
                                          ItemKey itemKey, Signature signature, Header header, Extra extra, Credentials credentials,
                                          IResponse<Item> callback) {

        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            // The factory takes itemKey before apiReq, the reverse of this method's parameter
            // order.
            ItemRequest request = ItemRequest.create(context, itemKey, apiReq, credentials);
            request.setExtra(extra);
            request.setHeader(header);
            request.setSignature(signature);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * username, password, status and login go to the factory in that order, ahead of apiRequest
     * and credentials. The callback receives an Item, as in sendItemRequest.
     */
    public static boolean sendDataRequest(Context context,
                                          ApiRequest<?> apiRequest, String username, String password, String status,
                                          String login, Signature signature, Header header, Extra extra,
                                          Credentials credentials, IResponse<Item> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            DataRequest request = DataRequest
                    .create(context, username, password, status, login, apiRequest, credentials);
            request.setExtra(extra);
            request.setHeader(header);
            request.setSignature(signature);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    public static boolean submitLogout(Context context, Item item, ApiRequest<?> apiReq,
                                       Credentials credentials, IResponse<Void> callback) {

        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            // The factory takes item after apiReq, the reverse of this method's parameters. No
            // header, extra or signature is set on a logout.
            LogoutRequest logoutRequest = LogoutRequest.create(context, apiReq, item, AccountManager
                    .getInstance().getAccessToken());
            RequestQueue.getInstance().add(logoutRequest, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    public static boolean submitReport(Context context,
                                       ApiRequest<?> apiRequest, Signature signature, Item item,
                                       String userData, Header header, Extra extra, Credentials credentials, IResponse<Void> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            // The factory takes credentials and the current access token together, with userData
            // last. Extra, header and signature are then set before queuing.
            ReportRequest reportRequest = ReportRequest.create(
                    context,
                    apiRequest,
                    credentials,
                    item,
                    AccountManager.getInstance().getAccessToken(),
                    userData);
            reportRequest.setExtra(extra);
            reportRequest.setHeader(header);
            reportRequest.setSignature(signature);
            RequestQueue.getInstance().add(reportRequest, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    public static boolean submitConfirm(Context context, ApiRequest<?> apiReq,
                                        ItemKey itemKey, IResponse<Void> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            // Only the key and access token go into the request; no credentials, header, extra or
            // signature are involved.
            ConfirmRequest confirmRequest = ConfirmRequest.create(context, apiReq, itemKey,
                    AccountManager.getInstance().getAccessToken());
            RequestQueue.getInstance().add(confirmRequest, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Takes no ApiRequest: the request is built from credentials alone, gets extra and header but
     * no signature, and the callback receives a ValidateResult.
     */
    public static boolean sendValidate(Context context,
                                       Header header, Extra extra,
                                       Credentials credentials, IResponse<ValidateResult> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            credentials.setNonce(credentials.getNonce());
            ValidateRequest request = ValidateRequest.create(context, credentials);
            request.setExtra(extra);
            request.setHeader(header);

            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    public static boolean fetchItemKeysAlt(Context context, ApiRequest<?> apiReq,
                                           IResponse<List<ItemKey>> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            // Same as fetchItemKeys, but built by ListRequest.createAlt.
            ListRequest request = ListRequest.createAlt(context, apiReq, AccountManager
                    .getInstance().getAccessToken());
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    /**
     * Same as sendItemRequest, but built by ItemRequest.createAlt.
     */
    public static boolean sendItemRequestAlt(Context context, ApiRequest<?> apiReq,
                                             ItemKey itemKey, Signature signature, Header header, Extra extra, Credentials credentials,
                                             IResponse<Item> callback) {

        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            // Same argument order as sendItemRequest: itemKey before apiReq.
            ItemRequest request = ItemRequest.createAlt(context, itemKey, apiReq, credentials);
            request.setExtra(extra);
            request.setHeader(header);
            request.setSignature(signature);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    public static boolean sendDataRequestAlt(Context context,
                                             ApiRequest<?> apiRequest, String username, String password, String status,
                                             String login, Signature signature, Header header, Extra extra,
                                             Credentials credentials, IResponse<Item> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            // Same argument order as sendDataRequest: the four strings precede apiRequest and
            // credentials in createAlt.
            DataRequest request = DataRequest.createAlt(context, username, password, status,
                    login, apiRequest, credentials);
            request.setExtra(extra);
            request.setHeader(header);
            request.setSignature(signature);
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    public static boolean submitLogoutAlt(Context context, Item item, ApiRequest<?> apiReq,
                                          Credentials credentials, IResponse<Void> callback) {

        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            // Same as submitLogout, with item again after apiReq in LogoutRequest.createAlt.
            LogoutRequest logoutRequest = LogoutRequest.createAlt(context, apiReq, item, AccountManager
                    .getInstance().getAccessToken());
            RequestQueue.getInstance().add(logoutRequest, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    public static boolean submitReportAlt(Context context,
                                          ApiRequest<?> apiRequest, Signature signature, Item item,
                                          String userData, Header header, Extra extra, Credentials credentials, IResponse<Void> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            // Same arguments in the same order as submitReport, built by ReportRequest.createAlt.
            ReportRequest reportRequest = ReportRequest.createAlt(
                    context,
                    apiRequest,
                    credentials,
                    item,
                    AccountManager.getInstance().getAccessToken(),
                    userData);
            reportRequest.setExtra(extra);
            reportRequest.setHeader(header);
            reportRequest.setSignature(signature);
            RequestQueue.getInstance().add(reportRequest, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    public static boolean submitConfirmAlt(Context context, ApiRequest<?> apiReq,
                                           ItemKey itemKey, IResponse<Void> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            // Same as submitConfirm, built by ConfirmRequest.createAlt.
            ConfirmRequest confirmRequest = ConfirmRequest.createAlt(context, apiReq, itemKey,
                    AccountManager.getInstance().getAccessToken());
            RequestQueue.getInstance().add(confirmRequest, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

    public static boolean payWithBean(Context context, PayChannelItem channel, PayOrder order,
                                      Map<String, String> payParams, Map<String, String> payExtras,
                                      RequestCallback<BeanPayResult> callback) {
        // Bean payments take no channel parameters, so channelParams goes to orderRequest as null,
        // and BeanPayResult.class is the Request's type.
        return launch(orderRequest(context, "bean_pay", BeanPayResult.class, channel, null,
                payParams, payExtras, order), callback);
    }

    public static boolean payWithBeanBalance(Context context, PayChannelItem channel,
                                             PayOrder order, Map<String, String> payParams,
                                             Map<String, String> payExtras,
                                             RequestCallback<BeanPayResult> callback) {
        // Differs from payWithBean only in the operation name passed to orderRequest.
        return launch(orderRequest(context, "bean_balance_pay", BeanPayResult.class, channel,
                null, payParams, payExtras, order), callback);
    }

    public static boolean createBaiduPayOrder(Context context, PayChannelItem channel,
                                              Map<String, String> channelParams,
                                              Map<String, String> payParams,
                                              Map<String, String> payExtras, PayOrder order,
                                              RequestCallback<BaiduPayOrder> callback) {
        // Channel payments pass channelParams through; the operation name and result class are
        // what set the four payment methods apart.
        return launch(orderRequest(context, "baidu_pay_order", BaiduPayOrder.class, channel,
                channelParams, payParams, payExtras, order), callback);
    }

    public static boolean createBankCardOrder(Context context, PayChannelItem channel,
                                              Map<String, String> channelParams,
                                              Map<String, String> payParams,
                                              Map<String, String> payExtras, PayOrder order,
                                              RequestCallback<BankCardOrder> callback) {
        // Same as createBaiduPayOrder except for the operation name and the BankCardOrder result
        // class.
        return launch(orderRequest(context, "bank_card_order", BankCardOrder.class, channel,
                channelParams, payParams, payExtras, order), callback);
    }

    private static <T> Request<T> orderRequest(Context context, String operation, Class<T> type,
                                               PayChannelItem channel,
                                               Map<String, String> channelParams,
                                               Map<String, String> payParams,
                                               Map<String, String> payExtras, PayOrder order) {
        // channel and order are dereferenced for their fields, so either being null throws
        // NullPointerException before launch runs. The access token is not put here; launch adds
        // it.
        return new Request<T>(context, operation, type).put("channel", channel.getName())
                .put("channelType", channel.getTypeId()).put("channelParams", channelParams)
                .put("payParams", payParams).put("payExtras", payExtras)
                .put("orderId", order.getOrderId()).put("productName", order.getProductName())
                .put("amount", order.getAmount()).put("payAmount", order.getPayAmount());
    }

    /**
     * Queues the request with the current access token, its callback called on the main thread;
     * without a current, unexpired account nothing is queued and false is returned.
     */
    static <T> boolean launch(Request<T> request, IResponse<T> callback) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !account.isExpired()) {
            // The token is put only after the account check passes and just before queuing, so a
            // request rejected by the check never gets it.
            request.put("AccessToken", AccountManager.getInstance().getAccessToken());
            RequestQueue.getInstance().add(request, Callbacks.wrap(callback));
            return true;
        }
        return false;
    }

}
