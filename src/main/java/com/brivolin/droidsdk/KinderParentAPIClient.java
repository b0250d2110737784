/*
 * Declares the API Gateway client whose implementation the AWS mobile connector builds at runtime
 * from these annotations.
 */
package com.brivolin.droidsdk;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;
import com.brivolin.droidsdk.model.ForgotPasswordRequest;
import com.brivolin.droidsdk.model.Resp;

import java.util.Map;

@Service(endpoint = "")
public interface KinderParentAPIClient {
    /**The generic method used to execute all the requests
     * */
    ApiResponse execute(ApiRequest request);

    /**
     * Sends the request object as the body of a POST to the forgotPassword path and returns a Resp
     * whose payload is a map.
     */
    @Operation(method = "POST", path = "/forgotPassword")
    Resp<Map<String,Object>> forgotPasswordPost(ForgotPasswordRequest forgotPasswordRequest);
}
