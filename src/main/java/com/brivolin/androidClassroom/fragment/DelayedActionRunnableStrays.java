// Branch moved out of DelayedActionRunnable: flag 0 (FormsFragment$4, an anonymous class of a form screen that is
// not in the tree); nothing in the build constructs this flag; kept out of the build.
/*
            case 0: {
                // The cast matches the flag: the target must be FormsFragment$4 for 0,
                // CheckInFragment for 1, and DataListFragment otherwise.
                FormsFragment$4.execute((FormsFragment$4) target);
                break;
            }
*/
