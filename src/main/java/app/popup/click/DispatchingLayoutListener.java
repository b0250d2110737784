/*
 * Does work after a layout pass for five unrelated owners, chosen by kind and by the object passed
 * in. Kind 0 restores a saved parent signature once its view has a height. Kinds 1 and 2 either
 * refresh an open popup while its anchor view is shown or dismiss it. Kind 3 pushes text direction
 * and alignment into B once and then unregisters. Any other kind checks that c0 is attached and
 * visible before calling s() and d(), and dismisses otherwise.
 */
package app.popup.click;

import android.view.View;
import android.view.ViewTreeObserver;

import app.list.ExceptionLogTask;

import com.brivolin.androidClassroom.popup.ConfirmCheckInPopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import nc.c_2;
import o.c0_2;
import o.e_2;
import o.f_2;
import p.h0_2;
import p.k0_2;
import p.v1_2;
import rc.r_2;

public final class DispatchingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public DispatchingLayoutListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        Object obj = this.target;
        // Starting from an empty string lets a null parentSignatureData fail the isEmpty check
        // instead of throwing.
        String str = "";
        switch (this.kind) {
            case 0:
                ConfirmCheckInPopupView confirmCheckInPopupView = (ConfirmCheckInPopupView) obj;
                // While the signature view has zero height, the listener stays registered and
                // retries on the next layout. After that it removes itself, so the load happens
                // only once.
                if (confirmCheckInPopupView.parentSignature.getHeight() > 0) {
                    confirmCheckInPopupView.parentSignature.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (confirmCheckInPopupView.hasParentSignature) {
                        String signatureData = confirmCheckInPopupView.parentSignatureData;
                        if (signatureData != null) {
                            str = signatureData;
                        }
                        if (!str.isEmpty()) {
                            // A failed load is not rethrown. The raw signature text is passed to b
                            // on c_2, and the exception is queued as an ExceptionLogTask with an
                            // empty map, so the popup keeps running.
                            try {
                                String savedSignature = confirmCheckInPopupView.parentSignatureData;
                                confirmCheckInPopupView.parentSignature.loadSignature(savedSignature, confirmCheckInPopupView.signatureDate);
                                break;
                            } catch (Exception e) {
                                int checkInType = ConfirmCheckInPopupView.CHECK_IN_TYPE;
                                c_2.a().b("SIGNATURE STRING:'" + confirmCheckInPopupView.parentSignatureData + "'");
                                c_2 reporter = c_2.a();
                                Map map = Collections.emptyMap();
                                r_2 core = reporter.a;
                                core.o.a.a(new ExceptionLogTask(core, e, map, 14));
                                break;
                            }
                        }
                    }
                }
                break;
            case 1:
                f_2 expandablePopup = (f_2) obj;
                // Work happens only when a() is true and the first entry's a.U is false. If K is
                // null or hidden, the popup dismisses itself instead of calling d() on each entry.
                // This branch never unregisters, so it runs on every layout pass.
                if (expandablePopup.a()) {
                    ArrayList arrayList = expandablePopup.D;
                    if (arrayList.size() > 0 && !((e_2) arrayList.get(0)).a.U) {
                        View view = expandablePopup.K;
                        if (view != null && view.isShown()) {
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                ((e_2) it.next()).a.d();
                            }
                            break;
                        } else {
                            expandablePopup.dismiss();
                            break;
                        }
                    }
                }
                break;
            case 2:
                c0_2 dropdownPopup = (c0_2) obj;
                if (dropdownPopup.a()) {
                    v1_2 listPopupDelegate = dropdownPopup.D;
                    if (!listPopupDelegate.U) {
                        View anchorView = dropdownPopup.I;
                        if (anchorView != null && anchorView.isShown()) {
                            listPopupDelegate.d();
                            break;
                        } else {
                            dropdownPopup.dismiss();
                            break;
                        }
                    }
                }
                break;
            case 3:
                k0_2 spinnerPopupView = (k0_2) obj;
                // B.l is called only when getInternalPopup().a() is false. The listener is removed
                // in either case, so this branch runs on the first layout only.
                if (!spinnerPopupView.getInternalPopup().a()) {
                    int textDirection = spinnerPopupView.getTextDirection();
                    int textAlignment = spinnerPopupView.getTextAlignment();
                    spinnerPopupView.B.l(textDirection, textAlignment);
                }
                ViewTreeObserver viewTreeObserver = spinnerPopupView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    break;
                }
                break;
            default:
                h0_2 autoPopupView = (h0_2) obj;
                View ownerView = autoPopupView.c0;
                // getGlobalVisibleRect fills a0 as it tests, so a0 holds the current visible
                // bounds when s() and d() run. A detached view, or one with no visible area,
                // dismisses the popup instead.
                if (ownerView.isAttachedToWindow() && ownerView.getGlobalVisibleRect(autoPopupView.a0)) {
                    autoPopupView.s();
                    autoPopupView.d();
                    break;
                } else {
                    autoPopupView.dismiss();
                    break;
                }
        }
    }
}
