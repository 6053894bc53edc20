/*
 * Stand-in for the permission helper library's FragmentManagePermission (not served), the base of
 * BaseFragment: an androidx Fragment with nothing added.
 */
package permission.auron.com.marshmallowpermissionhelper;

import androidx.fragment.app.Fragment;

public class FragmentManagePermission extends Fragment {
}
